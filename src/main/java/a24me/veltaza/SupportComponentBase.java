package a24me.veltaza;

import e.e_2;

/*
 * Base of a generated component; only lists the interfaces it implements.
 * */
public abstract class SupportComponentBase implements e_2, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {

}
