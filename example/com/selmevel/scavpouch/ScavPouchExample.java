/*
 * Runs the pouch mod end to end from main and supplies the fixtures the tests share. load() posts
 * Forge's mod lifecycle events, registers the scav items and a plain stick, and builds the
 * scavenger config kept in the static config field. World then installs that config, so load()
 * must run before any World is built. main works through one vault in order, reusing a single
 * World so the pouch carries its contents from step to step: pickups, a chest loot, the altar
 * turn-in, a pickup from another vault and ticks, then the pouch window and tooltip. It ends with
 * the HUD panel drawn standalone, inside the Vault Hunters HUD, and after a move that is saved
 * later.
 */
package com.selmevel.scavpouch;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.block.entity.ScavengerAltarTileEntity;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.config.ScavengerConfig;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.ScavengerObjective;
import iskallia.vault.core.vault.objective.scavenger.ChestScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.MobScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.ScavengeTask;
import iskallia.vault.core.vault.objective.scavenger.ScavengerGoal;
import iskallia.vault.init.ModBlocks;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.item.BasicScavengerItem;
import iskallia.vault.util.Alignment;
import iskallia.vault.world.data.ServerVaults;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays Forge's and Vault Hunters' part on the stand-in host (stubs/): loads the mod on the client
 * dist, sets up a scavenger vault, and runs the mod's jobs in it, printing what each one did.
 */
public final class ScavPouchExample {

    /** The scav items, as Vault Hunters registers them. */
    static final String[] SCAV_ITEMS = {"scavenger_goblet", "scavenger_old_book", "scavenger_earrings",
            "scavenger_spider_leg", "scavenger_zombie_eye", "scavenger_mob_green"};

    /** The scavenger config the example's vault runs on. */
    static ScavengerConfig config;

    private ScavPouchExample() {}

    /**
     * Each block acts on the game as a player would and then prints the resulting state; the steps
     * share w and the mod's static registries and config, so reordering them changes what each one
     * prints.
     */
    public static void main(String[] args) throws Exception {
        load();
        System.out.println("item:      " + ScavPouchMod.SCAV_POUCH.get().getRegistryName()
                + ", stack size " + ScavPouchMod.SCAV_POUCH.get().m_41459_());
        System.out.println("menu type: " + ForgeRegistries.CONTAINERS.getKey(ScavPouchMod.POUCH_MENU.get()));
        System.out.println("screen:    " + MenuScreens.getScreenFactory(ScavPouchMod.POUCH_MENU.get()).isPresent());
        System.out.println("overlays:  " + OverlayRegistry.overlays().keySet());

        World w = new World();
        System.out.println("\n== In a scavenger vault (goals: 5 goblets, 3 old books) ==");
        // The drop carries this vault's id; the printout reports the pouch, the player's picked-up
        // stat for goblets, whether the entity was removed, and the loose inventory, which leaves
        // out the pouch.
        ItemEntity drop = new ItemEntity(w.level, w.stamped("scavenger_goblet", 4), null);
        drop.playerTouch(w.player);
        System.out.println("pickup 4 goblets: pouch " + contents(w.pouch) + ", picked-up stat "
                + w.player.getStat(Stats.f_12984_.m_12902_(scav("scavenger_goblet"))) + ", entity gone " + drop.isRemoved()
                + ", inventory " + w.inventory());

        // Adding books to the inventory while a chest menu is open and then closing it models
        // looting that chest; ModLoadTest checks that the same sequence moves the loot into the
        // pouch.
        w.player.openMenu(new SimpleMenuProvider((id, inv, p) -> new LootChest(id), new TextComponent("Chest")));
        w.player.m_150109_().add(w.stamped("scavenger_old_book", 2));
        w.player.closeContainer();
        System.out.println("loot 2 old books from a chest: pouch " + contents(w.pouch) + ", inventory " + w.inventory());

        // Posted on the game bus as a right-click on the altar block that World placed; the
        // printout shows the last chat message and each goal's CURRENT value against its target of
        // 5 and 3.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(w.player, InteractionHand.MAIN_HAND, w.altarPos));
        System.out.println("right-click the altar: \"" + w.lastMessage() + "\", goblets "
                + w.goblets.get(ScavengerGoal.CURRENT) + "/5, books " + w.books.get(ScavengerGoal.CURRENT) + "/3, pouch " + contents(w.pouch));

        // These earrings carry a fresh random UUID instead of w.vaultId, so they are marked as
        // another vault's items, unlike the stamped goblets picked up right after.
        ItemStack old = new ItemStack(scav("scavenger_earrings"), 3);
        old.m_41784_().putString(PouchContents.VAULT_ID, UUID.randomUUID().toString());
        new ItemEntity(w.level, old, null).playerTouch(w.player);
        new ItemEntity(w.level, w.stamped("scavenger_goblet", 2), null).playerTouch(w.player);
        System.out.println("picked up earrings of another vault: pouch " + contents(w.pouch));
        // The pouch is printed again after ten player ticks, so any change those ticks make to it
        // shows up.
        for (int i = 0; i < 10; i++) w.player.tick();
        System.out.println("after 10 ticks: pouch " + contents(w.pouch));

        System.out.println("\n== The pouch's window ==");
        // 70000 spider legs are far more than one stack, which the window shows as shortened count
        // text; they go in before opening, so the menu's counts include them.
        new ItemEntity(w.level, w.stamped("scavenger_spider_leg", 70000), null).playerTouch(w.player);
        // Using the pouch opens its menu for the server player and a PouchScreen on the client,
        // which the cast below relies on; PouchWindowTest checks that the use result is CONSUME.
        ScavPouchMod.SCAV_POUCH.get().m_7203_(w.level, w.player, InteractionHand.MAIN_HAND);
        PouchScreen screen = (PouchScreen) Minecraft.m_91087_().screen;
        System.out.print("layout (column/detail item):\n" + screen.getMenu().layout());
        // In this config spot 0 holds the goblets; the centre is computed from the layout, so the
        // hover and clicks land on that spot.
        int[] goblet = w.spotCentre(screen, 0);
        System.out.println("draws, mouse over the goblets:");
        draw(() -> screen.m_6305_(new PoseStack(), goblet[0], goblet[1], 0));
        // Button 1 is a right-click; PouchWindowTest shows that right-clicking the spot with an
        // empty cursor takes one item, and left-clicking it with goblets on the cursor puts them
        // all back.
        screen.m_6375_(goblet[0], goblet[1], 1);
        System.out.println("right-click the goblets: cursor " + screen.getMenu().m_142621_() + ", client counts " + counts(screen.getMenu()));
        screen.m_6375_(goblet[0], goblet[1], 0);
        System.out.println("left-click to put it back: cursor " + screen.getMenu().m_142621_() + ", client counts " + counts(screen.getMenu()));
        List<Component> tooltip = new ArrayList<>();
        // Builds the item's tooltip with a null flag; PouchWindowTest shows that it lists the
        // largest holdings and sums up the rest in one line.
        ScavPouchMod.SCAV_POUCH.get().m_7373_(w.pouch, w.level, tooltip, null);
        System.out.println("pouch tooltip: " + tooltip.stream().map(Component::getString).collect(Collectors.joining(" | ")));
        // Both sides are closed, the server player's container and the client screen, because the
        // same player object serves as the client's player.
        w.player.closeContainer();
        Minecraft.m_91087_().setScreen(null);

        System.out.println("\n== The HUD panel ==");
        // Rendering a ForgeIngameGui draws the registered overlays into RenderSystem.DRAW_LOG,
        // which draw() prints; before any client tick the panel still draws as the standalone
        // overlay.
        ForgeIngameGui gui = new ForgeIngameGui();
        System.out.println("standalone overlay:");
        draw(() -> gui.render(new PoseStack(), 0));
        // The client tick applies the integration setting, which is on by default, so the panel is
        // drawn within the Vault Hunters HUD afterwards.
        clientTick();
        System.out.println("after a client tick, in the Vault Hunters HUD:");
        draw(() -> gui.render(new PoseStack(), 0));
        PouchHudModule module = new PouchHudModule();
        // setPosition writes ClientConfig.HUD_POS at once, but the file is written only on a
        // client tick after 750 ms with no further change, so it is not yet on disk when checked
        // right after.
        module.setPosition(HudPosition.of(Alignment.Horizontal.RIGHT, Alignment.Vertical.MIDDLE, -100, 0));
        clientTick();
        Path file = Path.of("config", "scavpouch-client.toml");
        System.out.println("moved to " + ClientConfig.HUD_POS.get() + "; saved at once: " + Files.exists(file));
        draw(() -> gui.render(new PoseStack(), 0));
        // Sleeping 800 ms passes the 750 ms quiet time, so the next tick writes the file.
        Thread.sleep(800);
        clientTick();
        System.out.println("saved after the quiet time, " + file + ":\n" + Files.readString(file));
    }

    /** Loads the mod as Forge does (client dist, construction, registration, client setup), beside Vault Hunters' items. */
    public static void load() throws ReflectiveOperationException {
        // The dist is set before the mod is constructed, so the mod is built as it would be on a
        // client.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLJavaModLoadingContext.construct(ScavPouchMod.class);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registration comes before client setup, in Forge's order; ModLoadTest checks what these
        // two events leave registered.
        modBus.post(new RegistryEvent.Register());
        modBus.post(new FMLClientSetupEvent());
        // The scav items and the stick go in after the mod's own registration, under the_vault and
        // the default minecraft namespace respectively.
        for (String name : SCAV_ITEMS) ForgeRegistries.ITEMS.register(new ResourceLocation("the_vault", name), new BasicScavengerItem());
        ForgeRegistries.ITEMS.register(new ResourceLocation("stick"), new Item(new Item.Properties()));

        // Each chest entry maps to a weight of 1.0, while the mob task lists its entries, each
        // with a mob icon; the textures are only resource paths.
        ChestScavengerTask chest = new ChestScavengerTask(new ResourceLocation("the_vault", "textures/gui/scavenger/chest.png"));
        chest.entries.put(entry("scavenger_old_book", 0xFFE800, 1, null), 1.0);
        chest.entries.put(entry("scavenger_goblet", 0x51AEFF, 1, null), 1.0);
        chest.entries.put(entry("scavenger_earrings", 0x6AFF00, 1, null), 1.0);
        // A chest entry whose item is a plain stick rather than a scavenger item; the layout test
        // in PouchWindowTest shows that such entries get no spot.
        chest.entries.put(new ScavengeTask.Entry(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick"))), 0x51AEFF, 1, null), 1.0);
        MobScavengerTask mobs = new MobScavengerTask(new ResourceLocation("the_vault", "textures/gui/scavenger/mob.png"));
        mobs.entries.add(entry("scavenger_spider_leg", -1, 1, "spider"));
        mobs.entries.add(entry("scavenger_zombie_eye", -1, 2, "zombie"));
        mobs.entries.add(entry("scavenger_mob_green", -1, 1.5, "slime"));
        config = new ScavengerConfig(List.of(chest, mobs));
    }

    /**
     * A null mob gives a null icon; otherwise the icon is textures/entity/<mob>.png under
     * the_vault.
     */
    private static ScavengeTask.Entry entry(String item, int colour, double multiplier, String mob) {
        return new ScavengeTask.Entry(new ItemStack(scav(item)), colour, multiplier,
                mob == null ? null : new ResourceLocation("the_vault", "textures/entity/" + mob + ".png"));
    }

    /**
     * Looks up an item by its path in the the_vault namespace; callers pass names from SCAV_ITEMS
     * or the test_ items that PouchWindowTest registers.
     */
    static Item scav(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("the_vault", name));
    }

    /**
     * Formats the pouch's stored counts as, for example, [4 scavenger_goblet, 2
     * scavenger_old_book], in the order PouchContents.load returns them.
     */
    static String contents(ItemStack pouch) {
        return PouchContents.load(pouch).entrySet().stream()
                .map(e -> e.getValue().count() + " " + e.getKey().getRegistryName().m_135815_())
                .collect(Collectors.joining(", ", "[", "]"));
    }

    /**
     * Lists the menu's count for each layout spot by index, space-separated, so the output follows
     * layout order.
     */
    private static String counts(PouchMenu menu) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.layout().spots().size(); i++) out.add(Integer.toString(menu.count(i)));
        return String.join(" ", out);
    }

    /** Prints what a frame drew; the window's one-pixel body strips are counted, not listed. */
    private static void draw(Runnable frame) {
        // DRAW_LOG is a shared static list, so it is cleared first to keep only this frame's
        // lines; lines containing " 176x1 " are the strips the comment above counts.
        RenderSystem.DRAW_LOG.clear();
        frame.run();
        long strips = RenderSystem.DRAW_LOG.stream().filter(line -> line.contains(" 176x1 ")).count();
        if (strips > 0) System.out.println("  (" + strips + " one-pixel body strips)");
        RenderSystem.DRAW_LOG.stream().filter(line -> !line.contains(" 176x1 ")).forEach(line -> System.out.println("  " + line));
    }

    /** One client tick, both phases, as the game posts it. */
    static void clientTick() {
        // START is posted before END, as in a real tick; both go through the game bus to the mod's
        // client tick handlers.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A chest's menu, as far as the sweep is concerned. */
    static final class LootChest extends AbstractContainerMenu {
        LootChest(int id) {
            super(null, id);
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    }

    /**
     * A scavenger vault as Vault Hunters sets one up: a server level with its vault, goals of 5
     * goblets and 3 old books, the altar, and a player (also the client's) with a pouch in hotbar slot 0.
     */
    static final class World {
        /**
         * Every World is new: level, vault id, player and pouch. Building one also replaces the
         * client's active vault and ModConfigs.SCAVENGER, which is how each test starts from the
         * same vault.
         */
        final Level level = new Level(false);
        final UUID vaultId = UUID.randomUUID();
        final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        final ItemStack pouch = new ItemStack(ScavPouchMod.SCAV_POUCH.get());
        /**
         * Two goals, 5 goblets and 3 old books; main prints their CURRENT values after the altar
         * turn-in.
         */
        final ScavengerGoal goblets = new ScavengerGoal(5, new ItemStack(scav("scavenger_goblet")));
        final ScavengerGoal books = new ScavengerGoal(3, new ItemStack(scav("scavenger_old_book")));
        final ScavengerAltarTileEntity altar = new ScavengerAltarTileEntity();
        final BlockPos altarPos = new BlockPos(0, 64, 0);

        World() {
            // Installs the config built by load(); if load() has not run, this assigns null.
            ModConfigs.SCAVENGER = config;
            ScavengerObjective objective = new ScavengerObjective();
            // The goals are keyed by player.m_142081_(), so the objective holds them for this
            // player.
            objective.get(ScavengerObjective.GOALS).put(player.m_142081_(), new ScavengerGoal.ObjList(List.of(goblets, books)));
            Vault vault = new Vault(vaultId, new Objectives(objective));
            // The vault is added to the server vaults for this level and set as the client's
            // active vault, so the server-side handlers and the HUD both find it.
            ServerVaults.add(level, vault);
            ClientVaults.setActive(vault);
            level.setBlock(altarPos, ModBlocks.SCAVENGER_ALTAR, altar);
            // The pouch object itself goes into hotbar slot 0, so w.pouch is the same stack the
            // mod reads and changes.
            player.m_150109_().f_35974_.set(0, pouch);
            // Makes this server player the client's player as well.
            Minecraft.m_91087_().f_91074_ = player;
        }

        /** A scav stack as dropped in this vault: stamped with its id. */
        ItemStack stamped(String name, int count) {
            ItemStack stack = new ItemStack(scav(name), count);
            stack.m_41784_().putString(PouchContents.VAULT_ID, vaultId.toString());
            return stack;
        }

        String inventory() {
            // Keeps non-empty stacks other than the pouch, compared by identity, and formats them
            // in slot order, as in [64 scavenger_goblet].
            return player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_() && s != pouch)
                    .map(s -> s.m_41613_() + " " + s.m_41720_().getRegistryName().m_135815_())
                    .collect(Collectors.joining(", ", "[", "]"));
        }

        String lastMessage() {
            // The newest chat message sent to the player.
            return player.messages.get(player.messages.size() - 1);
        }

        /** Where the screen shows a spot: its centre. */
        int[] spotCentre(PouchScreen screen, int spot) {
            SpotLayout layout = screen.getMenu().layout();
            SpotLayout.Spot s = layout.spots().get(spot);
            // Cells are 18 pixels, so adding 9 reaches the centre; for example column 1, row 0 is
            // guiLeft + gridLeft + 27 across and guiTop + spotsTop + 9 down.
            return new int[] {screen.getGuiLeft() + PouchMenu.gridLeft(layout) + s.column() * 18 + 9,
                    screen.getGuiTop() + PouchMenu.spotsTop() + s.row() * 18 + 9};
        }
    }
}
