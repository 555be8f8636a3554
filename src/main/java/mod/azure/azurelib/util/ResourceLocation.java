/*
 * Keeps a namespace and a path and prints them as namespace:path; AzureLibNetwork sends under that
 * string, for example azurelib:az_item_stack_dispatch_command_sync.
 */
package mod.azure.azurelib.util;

/**
 * A namespaced id, written {@code namespace:path}.
 */
public final class ResourceLocation {

    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
