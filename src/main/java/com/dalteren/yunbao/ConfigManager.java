/*
 * Holds one process-wide instance, created when the class loads, whose maxRetryTimes field callers
 * read and set.
 */
package com.dalteren.yunbao;

public class ConfigManager
{
    private static final ConfigManager instance = new ConfigManager();

    // maxRetryTimes of the plugin config
    public int maxRetryTimes;

    public static ConfigManager getInstance()
    {
        return instance;
    }
}
