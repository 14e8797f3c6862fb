/*
 * Maps free-form composer credits to one canonical entry per composer. A fixed list of records
 * becomes byName, which holds one entry per id. That list then becomes lookupIndex, where every
 * alias, passed through normalize, points to its record's entry. findComposer runs the same
 * normalize on the query and does a single exact map lookup, so indexing and querying must keep
 * sharing that function. Every map is built once, when the object is first accessed.
 */
package app.credit

import java.text.Normalizer

/**
 * Object properties initialize top to bottom on first access. diacriticPattern and separators must
 * therefore stay above lookupIndex, which calls normalize while it is being built; placed below
 * it, they would not yet be set at that moment.
 */
object ComposerLookup {

    /**
     * Only the alias lists reach lookupIndex, so a form that appears only as a record's name is
     * not found. For example, "Schumann" and "巴赫" both return null because neither is listed as an
     * alias. Several aliases of one composer collapse to the same key, such as "L. v. Beethoven"
     * and "Lv Beethoven" both becoming "lvbeethoven", which just stores the same entry twice.
     */
    val composers: List<ComposerRecord> = listOf(
        ComposerRecord("1f9df192-a621-4f54-8850-2c5373b7eac9", "Ludwig van Beethoven", "贝多芬", listOf(
            "Beethoven", "Ludwig van Beethoven", "Ludwig Van Beethoven", "L. v. Beethoven", "L.V. Beethoven",
            "Lv Beethoven", "Van Beethoven", "贝多芬", "路德维希·凡·贝多芬"
        )),
        ComposerRecord("b972f589-fb0e-474e-b64a-803b0364fa75", "Wolfgang Amadeus Mozart", "莫扎特", listOf(
            "Mozart", "Wolfgang Amadeus Mozart", "W.A. Mozart", "WA Mozart", "Wolfgang Mozart", "莫扎特",
            "沃尔夫冈·阿玛德乌斯·莫扎特"
        )),
        ComposerRecord("24f1766e-9635-4d58-a4d4-9413f9f98a4c", "Johann Sebastian Bach", "巴赫", listOf(
            "Johann Sebastian Bach", "J. S. Bach", "J.S. Bach", "JS Bach", "J Sebastian Bach", "Bach Johann Sebastian",
            "约翰·塞巴斯蒂安·巴赫", "J.S.巴赫", "JS巴赫", "巴赫·J.S."
        )),
        ComposerRecord("09ff1fe8-d61c-4b98-bb82-18487c74d7b7", "Frédéric Chopin", "肖邦", listOf(
            "Chopin", "Frederic Chopin", "Frédéric Chopin", "Fryderyk Chopin", "F. Chopin", "F.F. Chopin",
            "Frédéric François Chopin", "肖邦", "弗雷德里克·肖邦", "弗里德里克·肖邦"
        )),
        ComposerRecord("9ddd7abc-9e1b-471d-8031-583bc6bc8be9", "Pyotr Ilyich Tchaikovsky", "柴可夫斯基", listOf(
            "Tchaikovsky", "Pyotr Ilyich Tchaikovsky", "Peter Ilyich Tchaikovsky", "P. I. Tchaikovsky",
            "P.I. Tchaikovsky", "Pyotr Tchaikovsky", "Peter Tchaikovsky", "Peter I. Tschaikowsky",
            "Tschaikowsky", "Чайковский", "Пётр Ильич Чайковский", "柴可夫斯基",
            "彼得·伊里奇·柴可夫斯基", "柴科夫斯基"
        )),
        ComposerRecord("c70d12a2-24fe-4f83-a6e6-57d84f8efb51", "Johannes Brahms", "勃拉姆斯", listOf(
            "Brahms", "Johannes Brahms", "J. Brahms", "勃拉姆斯", "约翰内斯·勃拉姆斯", "布拉姆斯"
        )),
        ComposerRecord("f91e3a88-24ee-4563-8963-fab73d2765ed", "Franz Schubert", "舒伯特", listOf(
            "Schubert", "Franz Schubert", "F. Schubert", "Franz Peter Schubert", "舒伯特", "弗朗茨·舒伯特"
        )),
        ComposerRecord("be50643c-0377-4968-b48c-47e06b2e2a3b", "Claude Debussy", "德彪西", listOf(
            "Debussy", "Claude Debussy", "C. Debussy", "Claude-Achille Debussy",
            "德彪西", "克劳德·德彪西", "克洛德·德彪西"
        )),
        ComposerRecord("ad79836d-9849-44df-8789-180bbc823f3c", "Antonio Vivaldi", "维瓦尔第", listOf(
            "Vivaldi", "Antonio Vivaldi", "A. Vivaldi", "Antonio Lucio Vivaldi", "维瓦尔第", "安东尼奥·维瓦尔第"
        )),
        ComposerRecord("27870d47-bb98-42d1-bf2b-c7e972e6befc", "Georg Friedrich Händel", "亨德尔", listOf(
            "Handel", "Händel", "George Frideric Handel", "Georg Friedrich Handel", "Georg Friedrich Händel",
            "G. F. Handel", "G.F. Handel", "亨德尔", "韩德尔", "乔治·弗里德里希·亨德尔"
        )),
        ComposerRecord("c130b0fb-5dce-449d-9f40-1437f889f7fe", "Joseph Haydn", "海顿", listOf(
            "Haydn", "Joseph Haydn", "Franz Joseph Haydn", "F. J. Haydn", "J. Haydn",
            "海顿", "约瑟夫·海顿", "弗朗茨·约瑟夫·海顿"
        )),
        ComposerRecord("eefd7c1e-abcf-4ccc-ba60-0fd435c9061f", "Richard Wagner", "瓦格纳", listOf(
            "Wagner", "Richard Wagner", "R. Wagner", "瓦格纳", "理查德·瓦格纳"
        )),
        ComposerRecord("f1bedf1f-4445-4651-9c35-f4a3f3860a13", "Giuseppe Verdi", "威尔第", listOf(
            "Verdi", "Giuseppe Verdi", "G. Verdi", "威尔第", "朱塞佩·威尔第"
        )),
        ComposerRecord("8d610e51-64b4-4654-b8df-064b0fb7a9d9", "Gustav Mahler", "马勒", listOf(
            "Mahler", "Gustav Mahler", "G. Mahler", "马勒", "古斯塔夫·马勒"
        )),
        ComposerRecord("819eaeb2-8dd8-48a5-ad07-0bcd137985ef", "Antonín Dvořák", "德沃夏克", listOf(
            "Dvorak", "Dvořák", "Antonin Dvorak", "Antonín Dvořák", "A. Dvořák", "A. Dvorak",
            "德沃夏克", "安东宁·德沃夏克", "德弗札克"
        )),
        ComposerRecord("44b16e44-da77-4580-b851-0d765904573e", "Sergei Rachmaninoff", "拉赫玛尼诺夫", listOf(
            "Rachmaninoff", "Rachmaninov", "Sergei Rachmaninoff", "Sergei Rachmaninov", "Sergey Rachmaninoff",
            "Sergey Rachmaninov", "S. Rachmaninoff", "S. Rachmaninov", "Серге\u0301й Рахма\u0301нинов",
            "拉赫玛尼诺夫", "拉赫马尼诺夫", "谢尔盖·拉赫玛尼诺夫"
        )),
        ComposerRecord("0e85eb79-1c05-44ba-827c-7b259a3d941a", "Felix Mendelssohn", "门德尔松", listOf(
            "Felix Mendelssohn", "F. Mendelssohn", "Felix Mendelssohn-Bartholdy", "Felix Mendelssohn Bartholdy",
            "费利克斯·门德尔松", "门德尔松·巴托尔迪"
        )),
        ComposerRecord("3cd3882c-00f8-4362-a0c2-ad89ed248533", "Robert Schumann", "舒曼", listOf(
            "Robert Schumann", "R. Schumann", "罗伯特·舒曼"
        )),
        ComposerRecord("2cd475bb-1abd-40c4-9904-6d4b691c752c", "Franz Liszt", "李斯特", listOf(
            "Liszt", "Franz Liszt", "F. Liszt", "Liszt Ferenc", "李斯特", "弗朗茨·李斯特", "李斯特·费伦茨"
        )),
        ComposerRecord("6fdd3b3e-1ea6-4da9-8d6f-8f8de01c133a", "Maurice Ravel", "拉威尔", listOf(
            "Ravel", "Maurice Ravel", "M. Ravel", "拉威尔", "莫里斯·拉威尔"
        )),
        ComposerRecord("c278de2c-9696-4fdf-a919-0781cd945e2c", "Igor Stravinsky", "斯特拉文斯基", listOf(
            "Stravinsky", "Igor Stravinsky", "I. Stravinsky", "Igor Fyodorovich Stravinsky",
            "Игорь Фёдорович Стравинский", "斯特拉文斯基", "伊戈尔·斯特拉文斯基"
        )),
        ComposerRecord("691b0e9d-9e57-41cf-932d-a3d21b068e75", "Jean Sibelius", "西贝柳斯", listOf(
            "Sibelius", "Jean Sibelius", "J. Sibelius", "西贝柳斯", "西贝流士", "让·西贝柳斯"
        )),
        ComposerRecord("519dd32e-8f30-4380-8826-7aa99169e1bb", "Dmitri Shostakovich", "肖斯塔科维奇", listOf(
            "Shostakovich", "Dmitri Shostakovich", "D. Shostakovich", "Dmitry Shostakovich",
            "Dmitrii Shostakovich", "Дмитрий Шостакович", "肖斯塔科维奇",
            "德米特里·肖斯塔科维奇", "萧士塔高维契"
        )),
        ComposerRecord("0e43fe9d-c472-4b62-be9e-55f971a023e1", "Sergei Prokofiev", "普罗科菲耶夫", listOf(
            "Prokofiev", "Sergei Prokofiev", "S. Prokofiev", "Sergey Prokofiev", "Прокофьев", "普罗科菲耶夫",
            "谢尔盖·普罗科菲耶夫"
        )),
        ComposerRecord("9debb4c3-dc10-440f-9c96-b777d51ea998", "Anton Bruckner", "布鲁克纳", listOf(
            "Bruckner", "Anton Bruckner", "A. Bruckner", "布鲁克纳", "安东·布鲁克纳"
        )),
        ComposerRecord("4137c070-15b2-4d00-a9f0-3517d02a9ba8", "Camille Saint-Saëns", "圣-桑", listOf(
            "Saint-Saens", "Saint-Saëns", "Camille Saint-Saens", "Camille Saint-Saëns", "C. Saint-Saens",
            "C. Saint-Saëns", "Saint Saens", "圣-桑", "圣桑", "卡米尔·圣-桑"
        )),
        ComposerRecord("4cb43d82-824e-4034-b03d-1a98f36f6e16", "Richard Strauss", "理查·施特劳斯", listOf(
            "Richard Strauss", "R. Strauss", "理查德·施特劳斯", "理查·施特劳斯"
        )),
        ComposerRecord("9bd20e6a-b41d-4983-a5b6-c0ff849fa235", "Georges Bizet", "比才", listOf(
            "Bizet", "Georges Bizet", "G. Bizet", "比才", "乔治·比才"
        )),
        ComposerRecord("a693df4a-8762-4a45-b7fd-6695b558385e", "Giacomo Puccini", "普契尼", listOf(
            "Puccini", "Giacomo Puccini", "G. Puccini", "普契尼", "贾科莫·普契尼"
        )),
        ComposerRecord("274774a7-1cde-486a-bc3d-375ec54d552d", "Hector Berlioz", "柏辽兹", listOf(
            "Berlioz", "Hector Berlioz", "H. Berlioz", "柏辽兹", "埃克托尔·柏辽兹", "埃克托·柏辽兹"
        ))
    )

    // Entries keyed by lower-cased composer id
    val byName: Map<String, ComposerEntry> = composers.associate { c ->
        c.id.lowercase() to ComposerEntry(c.id.lowercase(), c.name, c.displayName)
    }

    /**
     * Matches runs of combining marks, which NFD splits off from accented letters. The Cyrillic
     * alias written with explicit U+0301 acute accents also loses them here, so it matches input
     * typed without accents.
     */
    val diacriticPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    /**
     * Only these exact characters are dropped, so dots, hyphens, apostrophes and Chinese middle
     * dots vanish. Other whitespace, such as a no-break space, stays and makes the key differ.
     */
    val separators = setOf(' ', '\t', '\n', '.', ',', '-', '‐', '—', '–', '_', '\'', 'ʼ', '’', '‘', '·', '・', '•', '‧', '‚', '/', '\\')

    // Trims, strips diacritics, lower-cases and drops separator characters
    fun normalize(s: String): String {
        // NFD turns "é" into "e" plus a combining acute, so the next step can remove the accent:
        // "Frédéric Chopin" ends as "fredericchopin" and "Dvořák" as "dvorak".
        val nfd = Normalizer.normalize(s.trim(), Normalizer.Form.NFD)
        val stripped = nfd.replace(diacriticPattern, "")
        // Kotlin's lowercase() uses the invariant locale, so keys do not change with the device
        // language. Characters without case, such as Chinese, pass through unchanged.
        return stripped.lowercase()
            .filterNot { it in separators }
    }

    /**
     * A later put replaces an earlier one, so if two composers ever shared a normalized alias, the
     * one further down the list would win.
     */
    val lookupIndex: Map<String, ComposerEntry> = buildMap {
        for (c in composers) {
            // getValue cannot miss here because byName was built from the same list, using the
            // same lower-cased id.
            val entry = byName.getValue(c.id.lowercase())
            for (alias in c.aliases) {
                val key = normalize(alias)
                // An alias made only of separators or spaces would normalize to an empty string.
                // Skipping it keeps "" out of the index, matching the empty check in findComposer.
                if (key.isEmpty()) continue
                put(key, entry)
            }
        }
    }

    /** Looks up a composer by one of its aliases, ignoring case, diacritics and separator characters. */
    fun findComposer(name: String): ComposerEntry? {
        // The query goes through the same normalize as the aliases, so "j.s. BACH" becomes
        // "jsbach" and hits the key built from "J.S. Bach".
        val key = normalize(name)
        // Blank or separator-only input, such as " - ", is rejected before the map is consulted.
        if (key.isEmpty()) return null
        // This is an exact key match only; no prefix or fuzzy matching is done, so "Tchaikovsk"
        // returns null.
        return lookupIndex[key]
    }
}
