package com.dalteren.yunbao;

public class AppConfig
{
    // vertical of the plugin config
    public static int vertical;
}
