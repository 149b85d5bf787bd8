/*
 * A serializable value holder that pairs a PopLayer with an int priority, both set and read
 * through plain unvalidated setters and getters.
 */
package com.jk.poplayermanager;

import java.io.Serializable;

public class PopTask implements Serializable{

  private PopLayer popLayer;

  private int priority;

  public PopLayer getPopLayer() {
    return popLayer;
  }

  public int getPriority() {
    return priority;
  }

  public void setPopLayer(PopLayer popLayer) {
    this.popLayer = popLayer;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

}
