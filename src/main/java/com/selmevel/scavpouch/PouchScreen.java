/*
 * Draws the pouch window and handles mouse input on it. The menu's SpotLayout drives everything:
 * it gives the window size, where each slot sits, the icon at the top of each source column and
 * the tint of each row. spotAt turns the mouse position into a spot index, and that index is used
 * three ways: to highlight a spot, to build its tooltip and to send a button click to the server
 * through PouchMenu.buttonId.
 */
package com.selmevel.scavpouch;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The pouch window. It does not list one icon per item - it lists one icon per *source*
 * column, with that source's items in the rows beneath it.
 */
public class PouchScreen extends AbstractContainerScreen<PouchMenu> {

    private static final ResourceLocation CHEST = new ResourceLocation("textures/gui/container/generic_54.png");

    private static final int[] ROW_COLOURS = {0x51AEFF, 0xFFE800, 0xFF00FF, 0x6AFF00, 0xAAAAAA, 0xAAAAAA};

    public PouchScreen(PouchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Width and height come from the layout, so the window grows with the number of columns
        // and rows.
        f_97726_ = PouchMenu.WIDTH;
        f_97727_ = PouchMenu.height(menu.layout());
        // Uses the same header and body heights as the background drawing, so this value moves
        // down as rows are added.
        f_97731_ = PouchMenu.HEADER + PouchMenu.body(menu.layout()) + 3;
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        // Order matters: the background goes first, then the superclass pass, then this class's
        // own tooltip method, so the tooltip is drawn on top.
        m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        m_7025_(pose, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY) {
        SpotLayout layout = f_97732_.layout();
        int body = PouchMenu.body(layout);

        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        RenderSystem.m_157456_(0, CHEST);

        // The chest texture's top edge, a one-pixel strip of it stretched to the body's
        // height, then the bottom part with the player inventory.
        m_93228_(pose, f_97735_, f_97736_, 0, 0, f_97726_, PouchMenu.HEADER);
        // Draws one texture row per body pixel, taken from texture row 125; if body is 0 the loop
        // is skipped and the bottom part sits right under the header.
        for (int y = 0; y < body; y++) {
            m_93228_(pose, f_97735_, f_97736_ + PouchMenu.HEADER + y, 0, 125, f_97726_, 1);
        }
        m_93228_(pose, f_97735_, f_97736_ + PouchMenu.HEADER + body, 0, 125, f_97726_, 97);

        int gridLeft = f_97735_ + PouchMenu.gridLeft(layout);
        int gridTop = f_97736_ + PouchMenu.spotsTop();

        // An empty slot to hang each spot on.
        for (SpotLayout.Spot s : layout.spots()) {
            // Each spot takes an 18-pixel cell from the chest texture at (7, 17). For example,
            // column 2, row 1 is drawn at gridLeft+36, gridTop+18. The slots must be drawn before
            // the icons below, because the icons rebind texture unit 0.
            m_93228_(pose, gridLeft + s.column() * 18, gridTop + s.row() * 18,
                    7, 17, 18, 18);
        }

        // One icon per source column, in the header row.
        for (int c = 0; c < layout.columns().size(); c++) {
            // Binds texture unit 0 again for every column. After this loop the chest texture is no
            // longer bound, which is why everything later is plain fills and item renders.
            RenderSystem.m_157456_(0, layout.columns().get(c).icon());
            int x = gridLeft + c * 18 + 1;
            int y = f_97736_ + PouchMenu.HEADER + 1;
            GuiComponent.m_93133_(pose, x, y, 0, 0, 16, 16, 16, 16);
        }

        // A tick in the margin of each item row, in that row's colour.
        for (int r = 0; r < layout.rows(); r++) {
            int y = gridTop + r * 18;
            // A 2-pixel bar from 6 to 4 pixels left of the grid. OR-ing in 0xFF000000 makes it
            // fully opaque.
            m_93172_(pose, gridLeft - 6, y + 2, gridLeft - 4, y + 16, 0xFF000000 | rowColour(r));
        }

        int hovered = spotAt(mouseX, mouseY);
        for (int i = 0; i < layout.spots().size(); i++) {
            SpotLayout.Spot s = layout.spots().get(i);
            int x = gridLeft + s.column() * 18 + 1;
            int y = gridTop + s.row() * 18 + 1;

            // The kept items, tinted by their row's colour - a soft wash, not a flood.
            m_93172_(pose, x, y, x + 16, y + 16, 0x3C000000 | rowColour(s.row()));
            // Renders a new one-item stack of the spot's item, so the icon shows even when the
            // pouch holds none.
            f_96542_.m_115123_(new ItemStack(s.item()), x, y);

            // Index i is the spot's position in layout.spots(), the same index the menu counts by.
            int n = f_97732_.count(i);
            pose.m_85836_();
            // Moves 300 units forward in z so the grey-out, the count and the highlight draw over
            // the item just rendered. The matching pop is at the end of the loop body.
            pose.m_85837_(0, 0, 300);
            if (n == 0) {
                // Not in the pouch right now: grey the spot out.
                m_93172_(pose, x, y, x + 16, y + 16, 0xB08B8B8B);
            }
            // A count of 1 shows no number, just as an ordinary slot does.
            if (n > 1) {
                String text = shortCount(n);
                pose.m_85836_();
                pose.m_85837_(x, y, 0);
                // At half scale each slot is 32 units wide. So x = 32 minus the text width puts
                // the text against the slot's right edge, and y = 24 puts it 12 pixels down.
                pose.m_85841_(0.5F, 0.5F, 1.0F);
                f_96547_.m_92750_(pose, text, 32 - f_96547_.m_92895_(text), 24, 0xFFFFFF);
                pose.m_85849_();
            }
            // Hovered is -1 when no spot is under the cursor, so then nothing is highlighted.
            if (i == hovered) {
                m_93172_(pose, x, y, x + 16, y + 16, 0x80FFFFFF);
            }
            pose.m_85849_();
        }
    }

    private static int rowColour(int row) {
        // Rows past the end of the table all get the last colour. For example, row 7 gets index 5,
        // which is grey.
        return ROW_COLOURS[Math.min(row, ROW_COLOURS.length - 1)];
    }

    /** Shortens large counts to fit a slot: 1500 reads "1.5k", 14000 reads "14k". */
    static String shortCount(int n) {
        if (n < 1000) {
            return Integer.toString(n);
        }
        if (n < 10000) {
            // Examples: 1000 gives "1.0k", which becomes "1k". 9999 rounds to "10.0k", which
            // becomes "10k".
            return String.format(Locale.ROOT, "%.1fk", n / 1000F).replace(".0k", "k");
        }
        if (n < 1_000_000) {
            // Integer division truncates, so 14999 reads "14k".
            return n / 1000 + "k";
        }
        // 2,500,000 reads "2m".
        return n / 1_000_000 + "m";
    }

    private int spotAt(double mouseX, double mouseY) {
        SpotLayout layout = f_97732_.layout();
        int gridLeft = f_97735_ + PouchMenu.gridLeft(layout);
        int gridTop = f_97736_ + PouchMenu.spotsTop();
        for (int i = 0; i < layout.spots().size(); i++) {
            SpotLayout.Spot s = layout.spots().get(i);
            int x = gridLeft + s.column() * 18 + 1;
            int y = gridTop + s.row() * 18 + 1;
            // The hit box covers the full 18-pixel cell, from one pixel before the item to one
            // pixel past it. The first matching spot is returned.
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void m_7025_(PoseStack pose, int mouseX, int mouseY) {
        super.m_7025_(pose, mouseX, mouseY);
        int spot = spotAt(mouseX, mouseY);
        // Shows no tooltip when the cursor is off the spots or when the stack from m_142621_()
        // fails the m_41619_() check.
        if (spot < 0 || !f_97732_.m_142621_().m_41619_()) {
            return;
        }
        SpotLayout.Spot s = f_97732_.layout().spots().get(spot);
        // The spot's column index picks its source's name. That name is joined with the spot's
        // detail, for example "Ore - Rare".
        String source = f_97732_.layout().columns().get(s.column()).name();
        List<Component> lines = new ArrayList<>();
        lines.add(new ItemStack(s.item()).m_41786_());
        lines.add(new TextComponent(s.detail().isEmpty() ? source : source + " - " + s.detail())
                .m_130940_(ChatFormatting.GRAY));
        lines.add(new TextComponent(f_97732_.count(spot) + " in pouch").m_130940_(ChatFormatting.WHITE));
        lines.add(new TextComponent("Click: take a stack").m_130940_(ChatFormatting.DARK_GRAY));
        lines.add(new TextComponent("Right-click: take 1").m_130940_(ChatFormatting.DARK_GRAY));
        lines.add(new TextComponent("Shift-click: stack to inventory").m_130940_(ChatFormatting.DARK_GRAY));
        m_96597_(pose, lines, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int spot = spotAt(mouseX, mouseY);
        // Only buttons 0 and 1 are handled; right-click (1) asks for a single item. Other buttons,
        // and clicks off the spots, go to the superclass.
        if (spot >= 0 && (button == 0 || button == 1) && f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_,
                    PouchMenu.buttonId(spot, button == 1, m_96638_()));
            // Makes sure the release of this click never reaches the superclass.
            releaseIsOurs = true;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** Set when a click on a spot was handled here, so that click's release is swallowed too
        instead of reaching AbstractContainerScreen. */
    private boolean releaseIsOurs;

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The flag is cleared by the first release that follows, whatever its button or position.
        if (releaseIsOurs) {
            releaseIsOurs = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
}
