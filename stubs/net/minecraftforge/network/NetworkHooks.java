package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Stand-in for Forge's NetworkHooks.openGui, both sides in one process: the server menu opens,
 * the extra bytes build the client menu through the menu type, and its screen becomes the client's.
 */
public final class NetworkHooks {
    private NetworkHooks() {}

    public static void openGui(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = player.nextContainerId();
        AbstractContainerMenu server = provider.createMenu(id, player.m_150109_(), player);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Forge rejects extra data over 32600 bytes; this stub has no size check.
        extraData.accept(buf);
        player.initMenu(server);
        openClient(server.getType(), server, player, provider, buf);
    }

    private static <M extends AbstractContainerMenu> void openClient(MenuType<M> type, AbstractContainerMenu server,
            ServerPlayer player, MenuProvider provider, FriendlyByteBuf buf) {
        M client = type.create(server.f_38840_, player.m_150109_(), buf);
        server.remote = client;
        server.broadcastChanges();
        MenuScreens.getScreenFactory(type).ifPresent(f ->
                Minecraft.m_91087_().setScreen(f.create(client, player.m_150109_(), provider.getDisplayName())));
    }
}
