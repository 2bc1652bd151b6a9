package com.talmeno.common;

/**
 * Stand-in for the whiteboard SDK's pen kinds.
 */
public enum ToolsPenType {
    fountainPen, nitePen, line, arrows
}
