package android.databinding;

/**
 * What the data-binding compiler would generate: the app has no binding adapters, so the
 * component is empty.
 */
public interface DataBindingComponent {
}
