/*
 * Source-only int constants for sex, with MAN as 1 and WOMAN as 2.
 */
package com.prisaro.names.api.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Sex.WOMAN, Sex.MAN})
@Retention(RetentionPolicy.SOURCE)
public @interface Sex {
    int MAN = 1;
    int WOMAN = 2;
}
