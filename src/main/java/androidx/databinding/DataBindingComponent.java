package androidx.databinding;

/**
 * The app's binding component. The data binding compiler generates this interface in a normal
 * build; no binding adapter here is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}
