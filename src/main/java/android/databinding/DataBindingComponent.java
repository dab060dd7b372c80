package android.databinding;

/**
 * The app binds no adapters of its own, so its component holds nothing.
 */
public interface DataBindingComponent {
}
