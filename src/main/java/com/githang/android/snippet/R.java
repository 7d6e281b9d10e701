package com.githang.android.snippet;

@SuppressWarnings("unused")
public final class R {
  public static final class style {
    public static final int com_githang_Dialog_Translucent_NoTitle = 0x7f0b01c8;
  }
}
