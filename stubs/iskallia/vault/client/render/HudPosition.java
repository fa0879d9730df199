package iskallia.vault.client.render;

import iskallia.vault.util.Alignment;

/** Stand-in for Vault Hunters' HudPosition: an offset from a point of the screen, kept as a string. */
public record HudPosition(Alignment.Horizontal horizontal, Alignment.Vertical vertical, int x, int y) {
    public static HudPosition of(Alignment.Horizontal horizontal, Alignment.Vertical vertical, int x, int y) {
        return new HudPosition(horizontal, vertical, x, y);
    }

    public String serialize() {
        return horizontal + "," + vertical + "," + x + "," + y;
    }

    /** Reads what {@link #serialize} wrote; anything else throws. */
    public static HudPosition deserialize(String text) {
        String[] parts = text.split(",");
        if (parts.length != 4) throw new IllegalArgumentException("Not a HUD position: " + text);
        return of(Alignment.Horizontal.valueOf(parts[0]), Alignment.Vertical.valueOf(parts[1]),
                Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    public float screenX(int width) {
        return horizontal.fraction * width + x;
    }

    public float screenY(int height) {
        return vertical.fraction * height + y;
    }
}
