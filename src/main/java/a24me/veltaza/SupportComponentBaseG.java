package a24me.veltaza;

import G4.g_2;

/*
 * Base of a generated component; only lists the interfaces it implements.
 * */
public abstract class SupportComponentBaseG implements g_2, O4.a_2 {

}
