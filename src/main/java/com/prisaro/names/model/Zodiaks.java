/*
 * Static table of the twelve signs with ids 1 to 12 in array order, plus a lookup by id. Each
 * dates string spreads the range over three lines, with a non-breaking space and an em dash on the
 * middle line.
 */
package com.prisaro.names.model;

import com.prisaro.names.R;

public class Zodiaks {

    /**
     * The position of each entry equals its id minus one, and getById relies on this.
     */
    public static Zodiak[] ALL = {
            new Zodiak(1,"Овен","21 марта\n\u00a0\u2014 \n19 апреля", R.drawable.ic_zod_oven),
            new Zodiak(2,"Телец","20 апреля\n\u00a0\u2014 \n20 мая", R.drawable.ic_zod_telec),
            new Zodiak(3,"Близнецы","21 мая\n\u00a0\u2014 \n20 июня", R.drawable.ic_zod_bliznecy),
            new Zodiak(4,"Рак","21 июня\n\u00a0\u2014 \n22 июля", R.drawable.ic_zod_rak),
            new Zodiak(5,"Лев","23 июля\n\u00a0\u2014 \n22 августа", R.drawable.ic_zod_lev),
            new Zodiak(6,"Дева","23 августа\n\u00a0\u2014 \n22 сентября", R.drawable.ic_zod_deva),
            new Zodiak(7,"Весы","23 сентября\n\u00a0\u2014 \n22 октября", R.drawable.ic_zod_vesy),
            new Zodiak(8,"Скорпион","23 октября\n\u00a0\u2014 \n21 ноября", R.drawable.ic_zod_skorpion),
            new Zodiak(9,"Стрелец","22 ноября\n\u00a0\u2014 \n21 декабря", R.drawable.ic_zod_strelec),
            new Zodiak(10,"Козерог","22 декабря\n\u00a0\u2014 \n19 января", R.drawable.ic_zod_kozerog),
            new Zodiak(11,"Водолей","20 января\n\u00a0\u2014 \n18 февраля", R.drawable.ic_zod_vodolej),
            new Zodiak(12,"Рыбы","19 февраля\n\u00a0\u2014 \n20 марта", R.drawable.ic_zod_ryby),
    };

    /**
     * Maps an id to index id-1 and falls back to the first entry when that index is outside 1 to
     * 11. For example, id 5 gives index 4, the fifth sign; id 13 or 0 gives the first sign, and id
     * 1 also gives the first sign through the fallback.
     */
    public static Zodiak getById(int id) {
        if (id-1 > 0 && id-1 < ALL.length) {
            return ALL[id-1];
        } else {
            return ALL[0];
        }
    }

}
