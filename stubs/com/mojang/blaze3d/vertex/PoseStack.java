package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Matrix4f;

/** Stand-in for Mojang's PoseStack: a stack of 2-D transforms. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.push(new Pose(poses.peek().pose.copy()));
    }

    public void m_85849_() {
        poses.pop();
    }

    /**
     * This stub drops z in translations and scales, unlike Mojang's PoseStack, whose 4x4 matrix
     * uses it.
     */
    public void m_85837_(double x, double y, double z) {
        poses.peek().pose.translate(x, y);
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().pose.scale(x, y);
    }

    public void m_166854_(Matrix4f matrix) {
        poses.peek().pose.multiply(matrix);
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    public record Pose(Matrix4f pose) {
        public Matrix4f m_85861_() {
            return pose;
        }
    }
}
