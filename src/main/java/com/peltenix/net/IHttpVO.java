/*
 * Marker type with no members of its own beyond Serializable.
 */
package com.peltenix.net;

import java.io.Serializable;

public interface IHttpVO extends Serializable {

}
