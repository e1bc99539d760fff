package com.calnobex.spyglass.data;

public enum StatisticsMode { PROJECT, BLEX }
