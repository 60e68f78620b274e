/*
 * Integer ids for bindable properties; each value is the index of the same name in
 * DataBinderMapper's key table.
 */
package com.bratatra.cotyforyou;

public class BR {
  public static final int _all = 0;

  public static final int bgColor = 1;

  public static final int textColor = 2;

  public static final int textSize = 3;

  public static final int title = 4;

  public static final int trainingModuleTitle = 5;

  public static final int trainingTitle = 6;
}
