package androidx.databinding;

/**
 * The data-binding compiler's generated component interface (written by hand: no annotation processing here).
 * The app's binding adapters are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
