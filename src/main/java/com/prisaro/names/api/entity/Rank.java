/*
 * Source-only int constants that select best (0) or worst (1) ranked names.
 */
package com.prisaro.names.api.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Rank.BEST, Rank.WORST})
@Retention(RetentionPolicy.SOURCE)
public @interface Rank {
    int BEST = 0;
    int WORST = 1;
}
