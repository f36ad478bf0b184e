package a24me.veltaza;

import dagger.hilt.android.components.ViewWithFragmentComponent;

/*
 * Base of a generated component; only lists the interfaces it implements.
 * */
public abstract class ViewWithFragmentComponentBase implements ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {

}
