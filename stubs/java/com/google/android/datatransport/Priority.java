package com.google.android.datatransport;

/** Stands in for datatransport's Priority (transport-api is not served here): the priorities that PriorityMapping numbers. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
