// Stand-in for the com.qq.e ad SDK: the error type of its listeners; the stand-ins never fail.
package com.qq.e.comm.util;

public class AdError {
}
