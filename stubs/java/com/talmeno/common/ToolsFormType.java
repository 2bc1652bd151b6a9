package com.talmeno.common;

/**
 * Stand-in for the whiteboard SDK's shape kinds.
 */
public enum ToolsFormType {
    hollow_rectangle, solid_rectangle, hollow_circle, solid_circle
}
