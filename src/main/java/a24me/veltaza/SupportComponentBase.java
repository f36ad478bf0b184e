package a24me.veltaza;

import e.e_2;

/*
 * Base of a generated component; only lists the interfaces it implements.
 * */
public abstract class SupportComponentBase implements e_2, G4.e_2, O4.a_2 {

}
