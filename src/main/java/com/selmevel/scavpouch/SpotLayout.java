package com.selmevel.scavpouch;

import iskallia.vault.config.ScavengerConfig;
import iskallia.vault.core.vault.objective.scavenger.ChestScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.CoinStacksScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.MobScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.OreScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.ScavengeTask;
import iskallia.vault.init.ModConfigs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * What the pouch screen draws across: one column per SOURCE, one row per item within it.
 *
 * <p>So the screen is exactly as wide as the number of sources that are really in play.</p>
 *
 * <p>Everything here is derived from the scavenger config, and the server sends it to the
 * client when a pouch is opened so the screen can be sized before it is shown.</p>
 */
public final class SpotLayout {

    /** Rarity colours, matched against the config's entry colours. */
    private static final int[] RARITY_COLOURS = {0x51AEFF, 0xFFE800, 0xFF00FF, 0x6AFF00};
    static final String[] RARITY_NAMES = {"Common", "Rare", "Epic", "Omega"};

    /**
     * Three click kinds per spot: take a stack, take 1, and shift-click to inventory.
     */
    static final int ACTIONS = 3;
    /** The most spots a layout holds; further items are left out. */
    static final int MAX_SPOTS = 42;

    private final List<Column> columns;
    private final List<Spot> spots;
    private final int rows;

    public record Spot(int column, int row, Item item, String detail) {
    }

    public record Column(ResourceLocation icon, String name) {
    }

    private SpotLayout(List<Column> columns, List<Spot> spots) {
        this.columns = columns;
        this.spots = spots;
        // Row count is the deepest row plus one, and 1 for an empty layout, so the screen always
        // has at least one row of height.
        this.rows = spots.stream().mapToInt(s -> s.row() + 1).max().orElse(1);
    }

    public List<Column> columns() {
        return columns;
    }

    public List<Spot> spots() {
        return spots;
    }

    public int rows() {
        return rows;
    }

    public boolean contains(Item item) {
        return indexOf(item) >= 0;
    }

    public int indexOf(Item item) {
        for (int i = 0; i < spots.size(); i++) {
            if (spots.get(i).item() == item) {
                return i;
            }
        }
        return -1;
    }

    // --- building -----------------------------------------------------------------------

    private static ScavengerConfig cachedFor;
    private static SpotLayout cached;

    /**
     * The layout for the scavenger config currently loaded.
     *
     * <p>Rebuilt whenever the config object differs from the one it was built from; empty
     * while no config is loaded.</p>
     */
    public static synchronized SpotLayout current() {
        ScavengerConfig config = ModConfigs.SCAVENGER;
        // No config loaded gives a fresh empty layout each call, which is not cached.
        if (config == null) {
            return new SpotLayout(List.of(), List.of());
        }
        // Compared by identity, so a reload that swaps the config object triggers a rebuild.
        if (config != cachedFor) {
            cached = build(config);
            cachedFor = config;
        }
        return cached;
    }

    private record Candidate(Item item, int colour, double multiplier, String mobName) {
    }

    private static SpotLayout build(ScavengerConfig config) {
        List<Column> columns = new ArrayList<>();
        List<Spot> spots = new ArrayList<>();

        for (ScavengeTask task : config.getTasks()) {
            List<Candidate> found = new ArrayList<>();
            ResourceLocation icon;

            if (task instanceof ChestScavengerTask chestTask) {
                icon = chestTask.icon;
                for (ChestScavengerTask.Entry e : chestTask.entries.keySet()) {
                    found.add(new Candidate(e.item.m_41720_(), e.color, e.multiplier, null));
                }
            } else if (task instanceof CoinStacksScavengerTask coinTask) {
                icon = coinTask.icon;
                for (CoinStacksScavengerTask.Entry e : coinTask.entries.keySet()) {
                    found.add(new Candidate(e.item.m_41720_(), e.color, e.multiplier, null));
                }
            } else if (task instanceof OreScavengerTask oreTask) {
                icon = oreTask.icon;
                for (OreScavengerTask.Entry e : oreTask.entries.keySet()) {
                    found.add(new Candidate(e.item.m_41720_(), e.color, e.multiplier, null));
                }
            } else if (task instanceof MobScavengerTask mobTask) {
                icon = mobTask.icon;
                for (MobScavengerTask.Entry e : mobTask.entries) {
                    // Mob entries carry no rarity colour; -1 matches none, and the mob name taken
                    // from the entry icon becomes the detail.
                    found.add(new Candidate(e.item.m_41720_(), -1, e.multiplier, nameFromTexture(e.icon)));
                }
                // Highest multiplier first.
                found.sort(Comparator.comparingDouble(Candidate::multiplier).reversed());
            } else {
                continue; // An unknown task type has no source we can put on the screen.
            }

            // A pouch holds SCAV items, not everything a config file can name.
            found.removeIf(c -> c.item() == null || !PouchContents.isScavItem(c.item()));
            if (found.isEmpty()) {
                continue;
            }

            // Mob columns keep their multiplier order; other sources sort by rarity.
            if (!(task instanceof MobScavengerTask)) {
                // In rarity order, Common first; unknown colours last.
                found.sort(Comparator.comparingInt(c -> rarityRow(c.colour())));
            }

            // Columns are counted only after a source has at least one scav item, so empty sources
            // take no space.
            int column = columns.size();
            columns.add(new Column(icon, nameFromTexture(icon)));
            for (int row = 0; row < found.size(); row++) {
                Candidate c = found.get(row);
                // At 42 spots later items are left out, though a column already added stays,
                // possibly with no spots.
                if (spots.size() >= MAX_SPOTS) {
                    break;
                }
                // First source wins if two tables name the same item.
                boolean taken = false;
                for (Spot s : spots) {
                    taken |= s.item() == c.item();
                }
                // A skipped duplicate leaves a gap at its row in this column, since row is the
                // position in the sorted list.
                if (!taken) {
                    String detail = c.mobName() != null
                            ? c.mobName()
                            : (rarityRow(c.colour()) < RARITY_NAMES.length
                                    ? RARITY_NAMES[rarityRow(c.colour())] : "");
                    spots.add(new Spot(column, row, c.item(), detail));
                }
            }
        }

        return new SpotLayout(columns, spots);
    }

    private static int rarityRow(int colour) {
        for (int i = 0; i < RARITY_COLOURS.length; i++) {
            if (RARITY_COLOURS[i] == colour) {
                return i;
            }
        }
        return RARITY_COLOURS.length; // Custom or removed rarity colours sort last instead of failing the UI.
    }

    /** Names straight from the config's own icon file names: an unknown one is named from its file. */
    private static String nameFromTexture(ResourceLocation icon) {
        if (icon == null) {
            return "";
        }
        String path = icon.m_135815_();
        // Drops the folder and ".png": "textures/gui/vault_ore.png" gives "vault_ore", shown as
        // "Ore".
        path = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        return switch (path) {
            case "coin_stacks" -> "Coin piles";
            case "vault_ore" -> "Ore";
            case "mob" -> "Mobs";
            default -> {
                String words = path.replace('_', ' ');
                // Only the first letter is capitalised: "iron_chests" gives "Iron chests".
                yield words.isEmpty() ? "" : Character.toUpperCase(words.charAt(0)) + words.substring(1);
            }
        };
    }

    // --- wire (it is built by the server and has to be rebuilt to the byte by the client) ---

    public void write(FriendlyByteBuf buf) {
        // Field order here must match read exactly, since the client decodes positionally.
        buf.m_130130_(columns.size());
        for (Column c : columns) {
            buf.m_130085_(c.icon());
            buf.m_130070_(c.name());
        }
        buf.m_130130_(spots.size());
        for (Spot s : spots) {
            buf.m_130130_(s.column());
            buf.m_130130_(s.row());
            buf.m_130085_(s.item().getRegistryName());
            buf.m_130070_(s.detail());
        }
    }

    public static SpotLayout read(FriendlyByteBuf buf) {
        List<Column> columns = new ArrayList<>();
        int nc = buf.m_130242_();
        for (int i = 0; i < nc; i++) {
            columns.add(new Column(buf.m_130281_(), buf.m_130277_()));
        }
        List<Spot> spots = new ArrayList<>();
        int ns = buf.m_130242_();
        for (int i = 0; i < ns; i++) {
            int column = buf.m_130242_();
            int row = buf.m_130242_();
            Item item = ForgeRegistries.ITEMS.getValue(buf.m_130281_());
            String detail = buf.m_130277_();
            // An item id unknown on the client becomes the empty stack's item, keeping the spot
            // count and indexes aligned with the server.
            spots.add(new Spot(column, row, item == null ? ItemStack.f_41583_.m_41720_() : item, detail));
        }
        return new SpotLayout(columns, spots);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Spot s : spots) {
            sb.append(columns.get(s.column()).name()).append('/').append(s.detail())
                    .append(' ').append(s.item().getRegistryName()).append('\n');
        }
        return sb.toString();
    }
}
