package iskallia.vault.util;

/** Stand-in for Vault Hunters' Alignment: a point of a box, as fractions of its width and height. */
public record Alignment(Horizontal horizontal, Vertical vertical) {
    public enum Horizontal {
        LEFT(0), CENTER(0.5F), RIGHT(1);

        public final float fraction;

        Horizontal(float fraction) {
            this.fraction = fraction;
        }
    }

    public enum Vertical {
        TOP(0), MIDDLE(0.5F), BOTTOM(1);

        public final float fraction;

        Vertical(float fraction) {
            this.fraction = fraction;
        }
    }
}
