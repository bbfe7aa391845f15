/*
 * Builds, for each patronymic in a fixed list, a sorted set of the given names linked to it in the
 * database, and writes the merged result to the debug log. buildOthestva first reads one free-text
 * name list per patronymic through the otchestvo DAO, then cleans it with trimStringByString and
 * splits it into single names. It then adds the names that the name DAO returns for the same
 * patronymic. Both passes fill one insertion-ordered map keyed by patronymic, and the log output
 * is the method's only result.
 */
package com.prisaro.names.util;

import com.prisaro.names.db.DB;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import timber.log.Timber;

public class Migrations {

    private static final String TAG = "#";

    /**
     * Each entry is passed unchanged as the key to both DAO queries, so spelling variants in this
     * list are looked up and logged as separate keys. The array order sets the map order and the
     * numbers in the log.
     */
    private static String[] OTCHESTVA = new String[] {
            "Августович",
            "Августовна",
            "Адамович",
            "Адамовна",
            "Адольфович",
            "Адольфовна",
            "Азаровна",
            "Азатовна",
            "Акимовна",
            "Алановна",
            "Александрович",
            "Александровна",
            "Алексеевич",
            "Алексеевна",
            "Алиевна",
            "Альбертовна",
            "Альфредович",
            "Анатольевич",
            "Анатольевна",
            "Андреевич",
            "Андреевна",
            "Андрианович",
            "Антиповна",
            "Антонович",
            "Антоновна",
            "Аристархович",
            "Аристович",
            "Аркадиевна",
            "Аркадьевич",
            "Аркадьевна",
            "Арнольдович",
            "Арсеновна",
            "Арсентьевич",
            "Арсентьевна",
            "Артемович",
            "Артемовна",
            "Артемьевна",
            "Артурович",
            "Артуровна",
            "Аскольдовна",
            "Асланович",
            "Афанасьевич",
            "Ашотовна",
            "Баженовна",
            "Богданович",
            "Богдановна",
            "Болеславович",
            "Болеславовна",
            "Борисович",
            "Борисовна",
            "Бояновна",
            "Брониславович",
            "Брониславовна",
            "Вадимович",
            "Вадимовна",
            "Валентинович",
            "Валентиновна",
            "Валерианович",
            "Валерьевич",
            "Валерьевна",
            "Валерьянович",
            "Вальтерович",
            "Васильевич",
            "Васильевна",
            "Вениаминович",
            "Вениаминовна",
            "Викентьевна",
            "Викторович",
            "Викторовна",
            "Виленович",
            "Виссарионович",
            "Виссарионовна",
            "Витальевич",
            "Витальевна",
            "Витольдевич",
            "Витольдович",
            "Витольдовна",
            "Владимирович",
            "Владимировна",
            "Владиславович",
            "Владиславовна",
            "Владленовна",
            "Вольдемарович",
            "Вольдемаровна",
            "Всеволодович",
            "Всеволодовна",
            "Вячеславович",
            "Вячеславовна",
            "Гаврилович",
            "Гавриловна",
            "Гариковна",
            "Геннадьевич",
            "Геннадьевна",
            "Генриховна",
            "Георгиевич",
            "Георгиевна",
            "Германович",
            "Глебович",
            "Глебовна",
            "Гордеевич",
            "Гордеевна",
            "Григорьевич",
            "Григорьевна",
            "Гурьевич",
            "Гурьевна",
            "Давидова",
            "Давидович",
            "Давыдович",
            "Дамировна",
            "Данииловна",
            "Данилович",
            "Даниловна",
            "Денисович",
            "Денисовна",
            "Дмитриевич",
            "Дмитриевна",
            "Евгеньевич",
            "Евгеньевна",
            "Евдокимовна",
            "Егорович",
            "Егоровна",
            "Елизаровна",
            "Емельяновна",
            "Ефимович",
            "Ефимовна",
            "Ефремовна",
            "Жданович",
            "Захарович",
            "Захаровна",
            "Зиновьевич",
            "Ибрагимовна",
            "Иванович",
            "Ивановна",
            "Игнатьевич",
            "Игнатьевна",
            "Игоревич",
            "Игоревна",
            "Игорьевна",
            "Измаилович",
            "Измаиловна",
            "Измайлович",
            "Израилевна",
            "Илларионович",
            "Илларионовна",
            "Ильинична",
            "Ильич",
            "Ионовна",
            "Иосифович",
            "Иосифовна",
            "Исмаиловна",
            "Казимирович",
            "Казимировна",
            "Кареновна",
            "Карлович",
            "Карловна",
            "Кириллович",
            "Кирилловна",
            "Климович",
            "Климовна",
            "Кондратьевна",
            "Константинович",
            "Константиновна",
            "Кузьминична",
            "Лазаревич",
            "Лазаревна",
            "Леонардович",
            "Леонардовна",
            "Леонидович",
            "Леонидовна",
            "Леоновна",
            "Леонтьевич",
            "Леонтьевна",
            "Львович",
            "Львовна",
            "Любомировна",
            "Людвигович",
            "Людвиговна",
            "Макарович",
            "Макаровна",
            "Максимович",
            "Максимовна",
            "Маратовна",
            "Маркович",
            "Марковна",
            "Мартынович",
            "Мартыновна",
            "Матвеевна",
            "Милановна",
            "Миролюбовна",
            "Миронович",
            "Мироновна",
            "Мирославович",
            "Мирославовна",
            "Михайлович",
            "Михайловна",
            "Модестович",
            "Моисеевич",
            "Моисеевна",
            "Назарович",
            "Назаровна",
            "Натановна",
            "Натовна",
            "Наумович",
            "Наумовна",
            "Нестерович",
            "Никитич",
            "Никитична",
            "Николаевич",
            "Николаевна",
            "Никонович",
            "Олегович",
            "Олеговна",
            "Олексович",
            "Осиповна",
            "Оскарович",
            "Оскаровна",
            "Павлович",
            "Павловна",
            "Петрович",
            "Петровна",
            "Платонович",
            "Прокофьевна",
            "Прохорович",
            "Рафаилович",
            "Рафаиловна",
            "Рашидовна",
            "Ремовна",
            "Ренатовна",
            "Робертовна",
            "Родионович",
            "Родионовна",
            "Романович",
            "Романовна",
            "Ростиславович",
            "Ростиславовна",
            "Рубенович",
            "Рубеновна",
            "Рудольфович",
            "Рудольфовна",
            "Русланович",
            "Руслановна",
            "Рушановна",
            "Савельевич",
            "Савельевна",
            "Савельивич",
            "Самойловна",
            "Самуилович",
            "Самуиловна",
            "Святославович",
            "Святославовна",
            "Семенович",
            "Семеновна",
            "Сергеевич",
            "Сергеевна",
            "Соломоновна",
            "Спартакович",
            "Станиславович",
            "Станиславовна",
            "Степанович",
            "Степановна",
            "Стефановна",
            "Стояновна",
            "Суреновна",
            "Тарасович",
            "Тарасовна",
            "Тельманович",
            "Тельмановна",
            "Теодоровна",
            "Терентьевич",
            "Тиграновна",
            "Тимофеевич",
            "Тимурович",
            "Тимуровна",
            "Тихомирович",
            "Тихоновна",
            "Трофимович",
            "Трофимовна",
            "Федорович",
            "Федоровна",
            "Феликсович",
            "Феликсовна",
            "Филиппович",
            "Филипповна",
            "Харитонович",
            "Христианович",
            "Эдуардована",
            "Эдуардович",
            "Эдуардовна",
            "Эльдарович",
            "Эльдаровна",
            "Эмильевич",
            "Эмильевна",
            "Эммануилович",
            "Эммануиловна",
            "Эрнестович",
            "Юлиевна",
            "Юрьевич",
            "Юрьевна",
            "Яковлевич",
            "Яковлевна",
            "Янович",
            "Яновна",
            "Ярославович",
            "Ярославовна"
    };

    /**
     * Must run where blocking database calls are allowed, since every lookup uses the Sync DAO
     * methods. A patronymic gets a log line only if the first query returns non-null text or the
     * second returns at least one name.
     */
    public static void buildOthestva(DB db){

        // LinkedHashMap keeps the keys in array order. The TreeSet values sort the names and drop
        // duplicates.
        Map<String, Set<String>> otchestvaMap = new LinkedHashMap<>();
        for ( String otchestvo : OTCHESTVA ){
            // Returns one raw string holding the names for the patronymic, or null. A null result
            // skips this key in the first pass.
            String names = db.getDB().otchestvoDao().getNamesByOtchestvoSync(otchestvo);
            if ( names != null ){
                names = names.trim();
                // Strips dots first and commas second, so a string such as ",Иван." loses only the
                // final dot here. The leading comma is removed on the next line.
                names = trimStringByString(names, ".").trim();
                names = trimStringByString(names, ",");

                // The limit of -1 keeps empty pieces, so text such as "Иван,,Ян" adds an empty
                // string to the set.
                String[] entries = names.split("\\,", -1);

                // The sets are per key. A name shared by two patronymics appears in both sets.
                Set<String> nameSet = new TreeSet<>();
                for ( String entry : entries ){
                    // Splits an entry that carries a variant in brackets into separate names. For
                    // example, " Ян (Иоанн)" splits at "(" into " Ян " and "Иоанн)", and the line
                    // below turns these into "Ян" and "Иоанн".
                    if ( entry.trim().contains("(") ){
                        String[] parts = entry.split("\\(", -1);
                        for ( String s : parts ){
                            // Only trailing ")" characters are removed. Text after a ")" stays
                            // attached to the name, and an entry such as "Ян (Иоанн" is still
                            // split because it contains "(".
                            nameSet.add( trimStringByString(s.trim(), ")").trim() );
                        }
                    } else {
                        nameSet.add(entry.trim());
                    }
                }
                // Each patronymic occurs only once in the array for this pass, so this put never
                // replaces a set filled earlier.
                otchestvaMap.put(otchestvo, nameSet);
            }
        }

        // Second pass. It merges names from the name DAO into the sets from the first pass and
        // starts a new set for a patronymic that the first pass skipped.
        for ( String otchestvo : OTCHESTVA ) {

            for ( String name : db.getDB().nameDao().getByOtchestvoSync(otchestvo) ){
                // Looks up the set again for every name. After the first iteration, the put below
                // has stored the set, so the same set is extended.
                Set<String> nameSet = otchestvaMap.get(otchestvo);
                if ( nameSet == null ){
                    nameSet = new TreeSet<>();
                }
                nameSet.add(name.trim());
                // Needed only when a new set was created above. For an existing set, it puts the
                // same object back.
                otchestvaMap.put(otchestvo, nameSet);
            }
        }

        // Numbering starts at 1 and follows the map's insertion order, so a patronymic missing
        // from both sources leaves no gap in the numbers.
        int number = 1;
        for ( Map.Entry<String, Set<String>> entry : otchestvaMap.entrySet() ){
            // Each line has the form `1, "Ильич", "[Иван, Ян]"`. The set is printed through its
            // toString, which lists the names in sorted order inside square brackets.
            Timber.d(number + ", \"" + entry.getKey() + "\", \"" + entry.getValue() + "\"");
            number++;
        }
    }

    /**
     * Removes every repeated copy of trimBy from both ends of text but never from the middle. For
     * example, "..Иван." with "." leaves begin at 2 and end at 7 and returns "Иван". Whitespace is
     * not trimmed here, so callers trim before and after the call.
     */
    private static String trimStringByString(String text, String trimBy) {
        int beginIndex = 0;
        int endIndex = text.length();

        // beginIndex never passes endIndex: a match needs at least trimBy.length characters left,
        // so a text made only of the delimiter ends up empty.
        while (text.substring(beginIndex, endIndex).startsWith(trimBy)) {
            beginIndex += trimBy.length();
        }

        // The end is trimmed after the start. For "..", the first loop already consumed both dots,
        // so this loop sees an empty string and stops.
        while (text.substring(beginIndex, endIndex).endsWith(trimBy)) {
            endIndex -= trimBy.length();
        }

        // Returns an empty string when nothing but the delimiter was present. Callers then add
        // that empty value to the name set.
        return text.substring(beginIndex, endIndex);
    }

}
