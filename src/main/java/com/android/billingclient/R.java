package com.android.billingclient;

public final class R {

  public static final class raw {
    public static final int com_android_billingclient_heterodyne_info = 0x7f120006;
    public static final int com_android_billingclient_registration_info = 0x7f120007;

    private raw() {
    }
  }

  public static final class xml {
    public static final int com_android_billingclient_phenotype = 0x7f170002;

    private xml() {
    }
  }

  private R() {
  }
}
