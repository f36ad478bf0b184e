package a24me.veltaza;

import G4.f_2;

import K4.c_2;

/*
 * Base of a generated component; only lists the interfaces it implements.
 * */
public abstract class SupportComponentBaseK implements f_2, c_2.d_2, O4.a_2 {

}
