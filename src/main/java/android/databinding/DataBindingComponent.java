package android.databinding;

/**
 * The data-binding component interface; the app has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
