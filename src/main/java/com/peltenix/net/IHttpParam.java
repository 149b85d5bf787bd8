/*
 * Marker type adding nothing to Serializable; implementers only need to be serializable.
 */
package com.peltenix.net;

import java.io.Serializable;

public interface IHttpParam extends Serializable {

}
