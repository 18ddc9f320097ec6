// Stand-in for androidx.databinding's DataBindingUtil (the data binding runtime is not served):
// finds a layout's generated binding class by the layout's name and builds it for a view.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

public class DataBindingUtil {
    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /**
     * content_start_base -> <layout's package>.databinding.ContentStartBaseBindingImpl
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(Object component, View view, int layoutId) {
        StringBuilder name = new StringBuilder(view.getResources().getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : view.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Constructor<?> constructor = Class.forName(name.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + name, e);
        }
    }
}
