package com.dalteren.yunbao.plugin;

// Set on PluginController, SuspensionController and PluginView; no callback of it is used here.
public interface OnPluginListener
{
}
