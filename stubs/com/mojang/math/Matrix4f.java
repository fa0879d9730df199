package com.mojang.math;

/** Stand-in for Mojang's Matrix4f, kept to what 2-D GUI drawing uses: a scale, then a translation. */
public final class Matrix4f {
    float scaleX = 1, scaleY = 1, x, y;

    public Matrix4f copy() {
        Matrix4f m = new Matrix4f();
        m.multiply(this);
        return m;
    }

    /** This matrix times {@code m}: m's transform applies first. */
    public void multiply(Matrix4f m) {
        x += scaleX * m.x;
        y += scaleY * m.y;
        scaleX *= m.scaleX;
        scaleY *= m.scaleY;
    }

    public void translate(double dx, double dy) {
        x += scaleX * dx;
        y += scaleY * dy;
    }

    public void scale(float sx, float sy) {
        scaleX *= sx;
        scaleY *= sy;
    }

    /** Where a point lands, as "x,y". */
    public String apply(float px, float py) {
        return num(x + scaleX * px) + "," + num(y + scaleY * py);
    }

    public float scaleX() {
        return scaleX;
    }

    private static String num(float v) {
        float r = Math.round(v * 100) / 100F;
        return r == (int) r ? Integer.toString((int) r) : Float.toString(r);
    }
}
