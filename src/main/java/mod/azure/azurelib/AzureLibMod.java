package mod.azure.azurelib;

import mod.azure.azurelib.platform.services.AzureLibNetwork;

/**
 * The mod's start, called by the game's mod loader when the mod loads.
 */
public final class AzureLibMod {

    public void onInitialize() {
        AzureLibNetwork.registerClientReceivers();
    }
}
