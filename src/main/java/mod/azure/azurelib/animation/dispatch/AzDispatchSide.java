package mod.azure.azurelib.animation.dispatch;

/** The side a dispatched command came from. */
public enum AzDispatchSide {
    CLIENT,
    SERVER
}
