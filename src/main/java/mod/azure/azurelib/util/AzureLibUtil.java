package mod.azure.azurelib.util;

public final class AzureLibUtil {

    private AzureLibUtil() {
    }

    /**
     * A mixin instance as the object it is merged into: at run time {@code this} in a mixin is the
     * target object, which the compiler cannot see.
     */
    public static Object self(Object mixin) {
        return mixin;
    }
}
