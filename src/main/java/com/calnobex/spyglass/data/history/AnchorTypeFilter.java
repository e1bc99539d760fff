package com.calnobex.spyglass.data.history;

public enum AnchorTypeFilter { ANY, TEXT, IMAGE }
