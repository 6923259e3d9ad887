package androidx.databinding;

/** What the data-binding compiler would generate: this app's layouts declare no binding adapters. */
public interface DataBindingComponent {
}
