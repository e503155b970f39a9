// Stand-in for Minecraft's LogUtils.
package com.mojang.logging;

public class LogUtils {
}
