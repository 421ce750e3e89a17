// Stand-in for the com.qq.e ad SDK: the error type of its listeners; the stand-ins fail only for a splash with -Dads.nofill=true.
package com.qq.e.comm.util;

public class AdError {
}
