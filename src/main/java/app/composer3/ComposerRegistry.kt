/*
 * Holds a fixed table of composer records, each with a Chinese name, an English name and a
 * drawable resource name, and turns whatever a caller knows about a composer into an Android
 * drawable id. findDrawableId tries findByKey first, then findByName with the Chinese name, then
 * findByName with the English name, and stops at the first hit. findByName tries an exact
 * comparison, then a case-insensitive one, then one on the removeSeparators form, and each scan
 * walks the entries in declaration order. The table is built once and never changes, so calls
 * share no mutable state and can run in any order.
 */
package app.composer3

import android.content.Context
import app.ui.hero.removeSeparators
import java.util.Locale

/**
 * A Kotlin object has a single instance, and the index map below is built on first access to it.
 * The registry keeps no Context of its own, so findDrawableId takes one on every call to reach the
 * app's resources. The only state is the read-only index, so repeated or concurrent lookups all
 * see the same data.
 */
object ComposerRegistry {
    /**
     * Keys are lowercase hex strings with hyphens, and each is repeated as the first argument of
     * its ComposerStaticData. findByKey lowercases the incoming key before the lookup, so a new
     * key written with uppercase letters could never be found. mapOf keeps insertion order, and
     * findByName depends on that, because it returns the first match in declaration order. If the
     * same key appeared twice in this literal, the later pair would replace the earlier one
     * without any error. Each drawableName must equal the name of a drawable resource in the app's
     * package, or findDrawableId returns null for that entry.
     */
    val index: Map<String, ComposerStaticData> = mapOf(
        "8d610e51-64b4-4654-b8df-064b0fb7a9d9" to ComposerStaticData(
            "8d610e51-64b4-4654-b8df-064b0fb7a9d9",
            "马勒",
            "Gustav Mahler",
            "composer_gustav_mahler"
        ),
        "95c7a1d1-5cfd-41d5-99f9-0611262de8e1" to ComposerStaticData(
            "95c7a1d1-5cfd-41d5-99f9-0611262de8e1",
            "斯卡拉蒂",
            "Domenico Scarlatti",
            "composer_domenico_scarlatti"
        ),
        "51f5d4c3-c69a-4203-9281-d585e32aa7ef" to ComposerStaticData(
            "51f5d4c3-c69a-4203-9281-d585e32aa7ef",
            "雷格尔",
            "Max Reger",
            "composer_max_reger"
        ),
        "83903121-f611-4875-984c-673ae7173e56" to ComposerStaticData(
            "83903121-f611-4875-984c-673ae7173e56",
            "阿尔比诺尼",
            "Tomaso Giovanni Albinoni",
            "composer_tomaso_giovanni_albinoni"
        ),
        "65b2377a-59b7-4c39-8a92-926201985392" to ComposerStaticData(
            "65b2377a-59b7-4c39-8a92-926201985392",
            "容根",
            "Joseph Jongen",
            "composer_joseph_jongen"
        ),
        "c278de2c-9696-4fdf-a919-0781cd945e2c" to ComposerStaticData(
            "c278de2c-9696-4fdf-a919-0781cd945e2c",
            "斯特拉文斯基",
            "Igor Stravinsky",
            "composer_igor_stravinsky"
        ),
        "e04ef24e-b64e-4ca5-a479-b6bc79042ff5" to ComposerStaticData(
            "e04ef24e-b64e-4ca5-a479-b6bc79042ff5",
            "希曼诺夫斯基",
            "Karol Szymanowski",
            "composer_karol_szymanowski"
        ),
        "5f04ff82-51fc-4c21-8615-eefd4378de36" to ComposerStaticData(
            "5f04ff82-51fc-4c21-8615-eefd4378de36",
            "迪尼库",
            "Grigoraș Dinicu",
            "composer_grigora_dinicu"
        ),
        "e539699a-5cb3-4f73-b60f-691b1499d0af" to ComposerStaticData(
            "e539699a-5cb3-4f73-b60f-691b1499d0af",
            "格林卡",
            "Glinka",
            "composer_glinka"
        ),
        "d3d25e43-a453-4caf-a382-a75732ec02a6" to ComposerStaticData(
            "d3d25e43-a453-4caf-a382-a75732ec02a6",
            "瓦尔德退费尔",
            "Émile Waldteufel",
            "composer_mile_waldteufel"
        ),
        "27bc8cf5-72e1-4888-87de-259fbcaac3ff" to ComposerStaticData(
            "27bc8cf5-72e1-4888-87de-259fbcaac3ff",
            "奥芬巴赫",
            "Jacques Offenbach",
            "composer_jacques_offenbach"
        ),
        "2085b44c-f939-41cc-8745-9f7d63868118" to ComposerStaticData(
            "2085b44c-f939-41cc-8745-9f7d63868118",
            "卡斯泰尔努沃-泰代斯科",
            "Mario Castelnuovo‐Tedesco",
            "composer_mario_castelnuovo_tedesco"
        ),
        "2251b277-2dfb-4cf1-83f3-27e29f902440" to ComposerStaticData(
            "2251b277-2dfb-4cf1-83f3-27e29f902440",
            "帕赫贝尔",
            "Johann Pachelbel",
            "composer_johann_pachelbel"
        ),
        "4068eaba-ca03-4c34-9172-2b709b8050e6" to ComposerStaticData(
            "4068eaba-ca03-4c34-9172-2b709b8050e6",
            "辛德米特",
            "Paul Hindemith",
            "composer_paul_hindemith"
        ),
        "013c8e5b-d72a-4cd3-8dee-6c64d6125823" to ComposerStaticData(
            "013c8e5b-d72a-4cd3-8dee-6c64d6125823",
            "格里格",
            "Edvard Grieg",
            "composer_edvard_grieg"
        ),
        "f1bedf1f-4445-4651-9c35-f4a3f3860a13" to ComposerStaticData(
            "f1bedf1f-4445-4651-9c35-f4a3f3860a13",
            "威尔第",
            "Giuseppe Verdi",
            "composer_giuseppe_verdi"
        ),
        "eefd7c1e-abcf-4ccc-ba60-0fd435c9061f" to ComposerStaticData(
            "eefd7c1e-abcf-4ccc-ba60-0fd435c9061f",
            "瓦格纳",
            "Richard Wagner",
            "composer_richard_wagner"
        ),
        "5a0988a4-695c-4bff-bc68-4f312427495e" to ComposerStaticData(
            "5a0988a4-695c-4bff-bc68-4f312427495e",
            "格拉祖诺夫",
            "Alexander Glazunov",
            "composer_alexander_glazunov"
        ),
        "44b16e44-da77-4580-b851-0d765904573e" to ComposerStaticData(
            "44b16e44-da77-4580-b851-0d765904573e",
            "拉赫玛尼诺夫",
            "Rachmaninoff",
            "composer_rachmaninoff"
        ),
        "74ed34ce-ee95-44e9-a87d-4d2d5056c24a" to ComposerStaticData(
            "74ed34ce-ee95-44e9-a87d-4d2d5056c24a",
            "巴伯",
            "Samuel Barber",
            "composer_samuel_barber"
        ),
        "9942ef92-91a2-46f7-aff4-32389df33c9e" to ComposerStaticData(
            "9942ef92-91a2-46f7-aff4-32389df33c9e",
            "约瑟夫·施特劳斯",
            "Josef Strauss",
            "composer_josef_strauss"
        ),
        "0b3ee6cd-a2df-4144-adf9-7807ee7ecc4f" to ComposerStaticData(
            "0b3ee6cd-a2df-4144-adf9-7807ee7ecc4f",
            "奥尔夫",
            "Carl Orff",
            "composer_carl_orff"
        ),
        "c70d12a2-24fe-4f83-a6e6-57d84f8efb51" to ComposerStaticData(
            "c70d12a2-24fe-4f83-a6e6-57d84f8efb51",
            "勃拉姆斯",
            "Johannes Brahms",
            "composer_johannes_brahms"
        ),
        "f6486fc7-90ef-48ad-8ca3-905af1354afe" to ComposerStaticData(
            "f6486fc7-90ef-48ad-8ca3-905af1354afe",
            "CPE巴赫",
            "Carl Philipp Emanuel Bach",
            "composer_carl_philipp_emanuel_bach"
        ),
        "cb84841a-da83-489c-8da1-07415f53ab96" to ComposerStaticData(
            "cb84841a-da83-489c-8da1-07415f53ab96",
            "吉松隆",
            "Takashi Yoshimatsu",
            "composer_takashi_yoshimatsu"
        ),
        "f0b9f872-502d-4ff4-825e-5b97aee4f0c0" to ComposerStaticData(
            "f0b9f872-502d-4ff4-825e-5b97aee4f0c0",
            "科达依",
            "Zoltán Kodály",
            "composer_zolt_n_kod_ly"
        ),
        "a3552f21-dd32-4ff7-8310-dbc102f6a224" to ComposerStaticData(
            "a3552f21-dd32-4ff7-8310-dbc102f6a224",
            "维厄当",
            "Henri Vieuxtemps",
            "composer_henri_vieuxtemps"
        ),
        "9debb4c3-dc10-440f-9c96-b777d51ea998" to ComposerStaticData(
            "9debb4c3-dc10-440f-9c96-b777d51ea998",
            "布鲁克纳",
            "Anton Bruckner",
            "composer_anton_bruckner"
        ),
        "a693df4a-8762-4a45-b7fd-6695b558385e" to ComposerStaticData(
            "a693df4a-8762-4a45-b7fd-6695b558385e",
            "普契尼",
            "Giacomo Puccini",
            "composer_giacomo_puccini"
        ),
        "c130b0fb-5dce-449d-9f40-1437f889f7fe" to ComposerStaticData(
            "c130b0fb-5dce-449d-9f40-1437f889f7fe",
            "海顿",
            "Joseph Haydn",
            "composer_joseph_haydn"
        ),
        "0e85eb79-1c05-44ba-827c-7b259a3d941a" to ComposerStaticData(
            "0e85eb79-1c05-44ba-827c-7b259a3d941a",
            "门德尔松",
            "Felix Mendelssohn",
            "composer_felix_mendelssohn"
        ),
        "3cd3882c-00f8-4362-a0c2-ad89ed248533" to ComposerStaticData(
            "3cd3882c-00f8-4362-a0c2-ad89ed248533",
            "舒曼",
            "Robert Schumann",
            "composer_robert_schumann"
        ),
        "e92c6fab-5dd0-4cd5-889b-88075c5a4c18" to ComposerStaticData(
            "e92c6fab-5dd0-4cd5-889b-88075c5a4c18",
            "卡契尼",
            "Giulio Caccini",
            "composer_giulio_caccini"
        ),
        "05f12d97-ecae-4fd6-bb03-53a4bd1322a8" to ComposerStaticData(
            "05f12d97-ecae-4fd6-bb03-53a4bd1322a8",
            "萨拉萨蒂",
            "Pablo de Sarasate",
            "composer_pablo_de_sarasate"
        ),
        "2cd475bb-1abd-40c4-9904-6d4b691c752c" to ComposerStaticData(
            "2cd475bb-1abd-40c4-9904-6d4b691c752c",
            "李斯特",
            "Franz Liszt",
            "composer_franz_liszt"
        ),
        "f5b8d14c-3adb-4cd3-aa97-140a557c7302" to ComposerStaticData(
            "f5b8d14c-3adb-4cd3-aa97-140a557c7302",
            "戈多夫斯基",
            "Leopold Godowsky",
            "composer_leopold_godowsky"
        ),
        "fb1c27b3-a54c-4c23-b554-9e989a955b39" to ComposerStaticData(
            "fb1c27b3-a54c-4c23-b554-9e989a955b39",
            "车尔尼",
            "Carl Czerny",
            "composer_carl_czerny"
        ),
        "0e43fe9d-c472-4b62-be9e-55f971a023e1" to ComposerStaticData(
            "0e43fe9d-c472-4b62-be9e-55f971a023e1",
            "普罗科菲耶夫",
            "Sergei Prokofiev",
            "composer_sergei_prokofiev"
        ),
        "6aada4a8-2533-4fa9-a0c7-04c50a62c2ca" to ComposerStaticData(
            "6aada4a8-2533-4fa9-a0c7-04c50a62c2ca",
            "斯卡拉蒂",
            "Alessandro Scarlatti",
            "composer_alessandro_scarlatti"
        ),
        "52773cf5-e25d-4865-841d-b8878c01c1fe" to ComposerStaticData(
            "52773cf5-e25d-4865-841d-b8878c01c1fe",
            "爱德华·施特劳斯",
            "Eduard Strauss",
            "composer_eduard_strauss"
        ),
        "30f53666-aa3b-44c1-80c1-4d09929e28e8" to ComposerStaticData(
            "30f53666-aa3b-44c1-80c1-4d09929e28e8",
            "埃内斯库",
            "George Enescu",
            "composer_george_enescu"
        ),
        "9ddd7abc-9e1b-471d-8031-583bc6bc8be9" to ComposerStaticData(
            "9ddd7abc-9e1b-471d-8031-583bc6bc8be9",
            "柴可夫斯基",
            "Peter I. Tschaikowsky",
            "composer_peter_i_tschaikowsky"
        ),
        "8048b7be-cda8-4e5a-bc4b-57267fc05be1" to ComposerStaticData(
            "8048b7be-cda8-4e5a-bc4b-57267fc05be1",
            "杜卡斯",
            "Paul Dukas",
            "composer_paul_dukas"
        ),
        "65744963-191a-44ef-a3c7-b693a808a158" to ComposerStaticData(
            "65744963-191a-44ef-a3c7-b693a808a158",
            "格什温",
            "George Gershwin",
            "composer_george_gershwin"
        ),
        "ae0b2424-d4c5-4c54-82ac-fe3be5453270" to ComposerStaticData(
            "ae0b2424-d4c5-4c54-82ac-fe3be5453270",
            "帕特",
            "Arvo Pärt",
            "composer_arvo_p_rt"
        ),
        "52c73400-0546-45ac-b1ec-81b630fa72fd" to ComposerStaticData(
            "52c73400-0546-45ac-b1ec-81b630fa72fd",
            "库尔塔格",
            "György Kurtág",
            "composer_gy_rgy_kurt_g"
        ),
        "a4eba7b5-aceb-4acf-b297-3c0a3cd42757" to ComposerStaticData(
            "a4eba7b5-aceb-4acf-b297-3c0a3cd42757",
            "斯克里亚宾",
            "Alexander Scriabin",
            "composer_alexander_scriabin"
        ),
        "5e1ef22b-310a-46ad-885b-4897b8c9c85a" to ComposerStaticData(
            "5e1ef22b-310a-46ad-885b-4897b8c9c85a",
            "普朗克",
            "Francis Poulenc",
            "composer_francis_poulenc"
        ),
        "60698a65-80d9-4e37-9fab-7f708f93c466" to ComposerStaticData(
            "60698a65-80d9-4e37-9fab-7f708f93c466",
            "威廉·P·佩里",
            "William P. Perry",
            "composer_william_p_perry"
        ),
        "4cfe7051-f649-4d07-83b3-7a732abe7249" to ComposerStaticData(
            "4cfe7051-f649-4d07-83b3-7a732abe7249",
            "里姆斯基-科萨科夫",
            "Nikolai Andreyevich Rimsky-Korsakov",
            "composer_nikolai_andreyevich_rimsky_korsakov"
        ),
        "cea8f0af-2d41-4da3-9105-139ce405cdbe" to ComposerStaticData(
            "cea8f0af-2d41-4da3-9105-139ce405cdbe",
            "赖内克",
            "Carl Reinecke",
            "composer_carl_reinecke"
        ),
        "0f4eb46a-e2f8-4145-980a-1f3e05dc91d0" to ComposerStaticData(
            "0f4eb46a-e2f8-4145-980a-1f3e05dc91d0",
            "希门尼斯",
            "Gerónimo Giménez",
            "composer_ger_nimo_gim_nez"
        ),
        "2fe9ec68-126e-4aed-bc9c-d29bb17476dc" to ComposerStaticData(
            "2fe9ec68-126e-4aed-bc9c-d29bb17476dc",
            "布瓦莫尔蒂埃",
            "Joseph Bodin de Boismortier",
            "composer_joseph_bodin_de_boismortier"
        ),
        "4222f349-d385-4e97-ba19-c8135961ef40" to ComposerStaticData(
            "4222f349-d385-4e97-ba19-c8135961ef40",
            "海斯",
            "Malcolm Hayes",
            "composer_malcolm_hayes"
        ),
        "f9e7a0d2-e76e-483e-a219-26ce8bf40ede" to ComposerStaticData(
            "f9e7a0d2-e76e-483e-a219-26ce8bf40ede",
            "图里纳",
            "Joaquín Turina",
            "composer_joaqu_n_turina"
        ),
        "519dd32e-8f30-4380-8826-7aa99169e1bb" to ComposerStaticData(
            "519dd32e-8f30-4380-8826-7aa99169e1bb",
            "肖斯塔科维奇",
            "Dmitri Shostakovich",
            "composer_dmitri_shostakovich"
        ),
        "b8ecf204-6be8-4041-ab11-6d9971ea2711" to ComposerStaticData(
            "b8ecf204-6be8-4041-ab11-6d9971ea2711",
            "多尼采蒂",
            "Gaetano Donizetti",
            "composer_gaetano_donizetti"
        ),
        "59bdd84b-28dd-4aef-bb5b-2e2c98997b10" to ComposerStaticData(
            "59bdd84b-28dd-4aef-bb5b-2e2c98997b10",
            "塔雷加",
            "Francisco Tárrega",
            "composer_francisco_t_rrega"
        ),
        "9b490b96-ad82-4d7b-9055-f0a196ad64cc" to ComposerStaticData(
            "9b490b96-ad82-4d7b-9055-f0a196ad64cc",
            "勋伯格",
            "Arnold Schoenberg",
            "composer_arnold_schoenberg"
        ),
        "524d91c8-2162-4a41-a88e-600fa87d8b32" to ComposerStaticData(
            "524d91c8-2162-4a41-a88e-600fa87d8b32",
            "格罗菲",
            "Ferdinand Rudolph von Grofé",
            "composer_ferdinand_rudolph_von_grof"
        ),
        "d581b2f2-f945-4566-a249-2d0171466993" to ComposerStaticData(
            "d581b2f2-f945-4566-a249-2d0171466993",
            "帕格尼尼",
            "Niccolò Paganini",
            "composer_niccol_paganini"
        ),
        "dbe921e2-a7a7-4d4c-b2f8-109da1cd1e3a" to ComposerStaticData(
            "dbe921e2-a7a7-4d4c-b2f8-109da1cd1e3a",
            "肖松",
            "Ernest Chausson",
            "composer_ernest_chausson"
        ),
        "4cb43d82-824e-4034-b03d-1a98f36f6e16" to ComposerStaticData(
            "4cb43d82-824e-4034-b03d-1a98f36f6e16",
            "理查德·施特劳斯",
            "Richard Strauss",
            "composer_richard_strauss"
        ),
        "a16e47f5-aa54-47fe-87e4-bb8af91a9fdd" to ComposerStaticData(
            "a16e47f5-aa54-47fe-87e4-bb8af91a9fdd",
            "莫里康内",
            "Ennio Morricone",
            "composer_ennio_morricone"
        ),
        "ef8694eb-09d9-4695-8eee-1c2717564a37" to ComposerStaticData(
            "ef8694eb-09d9-4695-8eee-1c2717564a37",
            "莉莉·布朗热",
            "Lili Boulanger",
            "composer_lili_boulanger"
        ),
        "24f1766e-9635-4d58-a4d4-9413f9f98a4c" to ComposerStaticData(
            "24f1766e-9635-4d58-a4d4-9413f9f98a4c",
            "巴赫",
            "Johann Sebastian Bach",
            "composer_johann_sebastian_bach"
        ),
        "3f23bb80-a2a1-4a7e-9458-447fd21b946a" to ComposerStaticData(
            "3f23bb80-a2a1-4a7e-9458-447fd21b946a",
            "苏佩",
            "Franz von Suppè",
            "composer_franz_von_supp"
        ),
        "4e60a56a-514a-4a19-a3cc-49927c96b3cb" to ComposerStaticData(
            "4e60a56a-514a-4a19-a3cc-49927c96b3cb",
            "埃尔加",
            "Edward Elgar",
            "composer_edward_elgar"
        ),
        "a65d57ec-36a7-49ad-b99d-79f01cd45478" to ComposerStaticData(
            "a65d57ec-36a7-49ad-b99d-79f01cd45478",
            "维尼亚夫斯基",
            "Henryk Wieniawski",
            "composer_henryk_wieniawski"
        ),
        "8efca5f7-663e-4a2e-a2f0-9fd1e563a801" to ComposerStaticData(
            "8efca5f7-663e-4a2e-a2f0-9fd1e563a801",
            "莱哈尔",
            "Franz Lehár",
            "composer_franz_leh_r"
        ),
        "cbb8b66c-dab8-43dc-918e-b1af27d20e6f" to ComposerStaticData(
            "cbb8b66c-dab8-43dc-918e-b1af27d20e6f",
            "斯特罗齐",
            "Barbara Strozzi",
            "composer_barbara_strozzi"
        ),
        "c1380b12-3909-47d8-a5fd-d20e76123310" to ComposerStaticData(
            "c1380b12-3909-47d8-a5fd-d20e76123310",
            "穆索尔斯基",
            "Modest Mussorgsky",
            "composer_modest_mussorgsky"
        ),
        "590fcad4-2ba4-43bc-a22f-a4bb9b496fe8" to ComposerStaticData(
            "590fcad4-2ba4-43bc-a22f-a4bb9b496fe8",
            "克莱斯勒",
            "Fritz Kreisler",
            "composer_fritz_kreisler"
        ),
        "79a0aee1-a05c-42e3-a3bd-43cc7046248b" to ComposerStaticData(
            "79a0aee1-a05c-42e3-a3bd-43cc7046248b",
            "马里尼",
            "Biagio Marini",
            "composer_biagio_marini"
        ),
        "8dc575fe-7a0d-435b-8fb7-9c76ea8eb109" to ComposerStaticData(
            "8dc575fe-7a0d-435b-8fb7-9c76ea8eb109",
            "洛卡泰利",
            "Pietro Antonio Locatelli",
            "composer_pietro_antonio_locatelli"
        ),
        "27870fb6-347c-48b1-adf4-c7bf0f71513e" to ComposerStaticData(
            "27870fb6-347c-48b1-adf4-c7bf0f71513e",
            "利亚多夫",
            "Anatoly Konstantinovich Lyadov",
            "composer_anatoly_konstantinovich_lyadov"
        ),
        "aad3af83-5b59-4b86-a569-1a8409149b09" to ComposerStaticData(
            "aad3af83-5b59-4b86-a569-1a8409149b09",
            "科普兰",
            "Aaron Copland",
            "composer_aaron_copland"
        ),
        "725fb443-0a26-42f8-b4b7-5257b3a61eb5" to ComposerStaticData(
            "725fb443-0a26-42f8-b4b7-5257b3a61eb5",
            "约翰·施特劳斯",
            "Johann Strauss",
            "composer_johann_strauss"
        ),
        "27870d47-bb98-42d1-bf2b-c7e972e6befc" to ComposerStaticData(
            "27870d47-bb98-42d1-bf2b-c7e972e6befc",
            "亨德尔",
            "George Frideric Handel",
            "composer_george_frideric_handel"
        ),
        "cab67e98-340d-424e-baf1-b127902c200b" to ComposerStaticData(
            "cab67e98-340d-424e-baf1-b127902c200b",
            "布索尼",
            "Ferruccio Busoni",
            "composer_ferruccio_busoni"
        ),
        "e3d5cfcd-e42b-411d-add2-716a5029f59b" to ComposerStaticData(
            "e3d5cfcd-e42b-411d-add2-716a5029f59b",
            "布鲁赫",
            "Max Bruch",
            "composer_max_bruch"
        ),
        "0e42cf75-376e-4c37-a3ac-c08524ff4f41" to ComposerStaticData(
            "0e42cf75-376e-4c37-a3ac-c08524ff4f41",
            "何占豪",
            "Zhanhao He",
            "composer_zhanhao_he"
        ),
        "8f831f50-e409-47c3-8598-71a61bc8cfb3" to ComposerStaticData(
            "8f831f50-e409-47c3-8598-71a61bc8cfb3",
            "泰勒曼",
            "Georg Philipp Telemann",
            "composer_georg_philipp_telemann"
        ),
        "e378c6b3-7d74-48b5-ab04-9aac0df7562c" to ComposerStaticData(
            "e378c6b3-7d74-48b5-ab04-9aac0df7562c",
            "格拉纳多斯",
            "Enrique Granados",
            "composer_enrique_granados"
        ),
        "6df14eaa-212b-4806-833e-4254fa0d6cb4" to ComposerStaticData(
            "6df14eaa-212b-4806-833e-4254fa0d6cb4",
            "伊萨伊",
            "Eugène Ysaÿe",
            "composer_eug_ne_ysa_e"
        ),
        "bb94bbf5-b2b3-4a5a-bcab-7ba8b60cccea" to ComposerStaticData(
            "bb94bbf5-b2b3-4a5a-bcab-7ba8b60cccea",
            "劳塔瓦拉",
            "Einojuhani Rautavaara",
            "composer_einojuhani_rautavaara"
        ),
        "1f9df192-a621-4f54-8850-2c5373b7eac9" to ComposerStaticData(
            "1f9df192-a621-4f54-8850-2c5373b7eac9",
            "贝多芬",
            "Ludwig van Beethoven",
            "composer_ludwig_van_beethoven"
        ),
        "aed24a61-1c5c-402e-9e89-7cf4d7e4d95b" to ComposerStaticData(
            "aed24a61-1c5c-402e-9e89-7cf4d7e4d95b",
            "斯维里多夫",
            "Georgy Sviridov",
            "composer_georgy_sviridov"
        ),
        "c53ec564-3fe8-4ac3-aef0-c605ee4168de" to ComposerStaticData(
            "c53ec564-3fe8-4ac3-aef0-c605ee4168de",
            "塔沃",
            "Joan Tower",
            "composer_joan_tower"
        ),
        "a7ef6698-3056-4e80-880d-0f9d106cc8e2" to ComposerStaticData(
            "a7ef6698-3056-4e80-880d-0f9d106cc8e2",
            "米约",
            "Darius Milhaud",
            "composer_darius_milhaud"
        ),
        "a3546087-fe59-47d3-a3a8-42d58e2573c7" to ComposerStaticData(
            "a3546087-fe59-47d3-a3a8-42d58e2573c7",
            "科雷利",
            "Arcangelo Corelli",
            "composer_arcangelo_corelli"
        ),
        "d3602c4f-bd37-49cd-b16d-a295e2a6659f" to ComposerStaticData(
            "d3602c4f-bd37-49cd-b16d-a295e2a6659f",
            "许斯迈尔",
            "Franz Xaver Süssmayr",
            "composer_franz_xaver_s_ssmayr"
        ),
        "6fdd3b3e-1ea6-4da9-8d6f-8f8de01c133a" to ComposerStaticData(
            "6fdd3b3e-1ea6-4da9-8d6f-8f8de01c133a",
            "拉威尔",
            "Maurice Ravel",
            "composer_maurice_ravel"
        ),
        "49ae5227-605a-47a8-9b8e-cd89bf01a97c" to ComposerStaticData(
            "49ae5227-605a-47a8-9b8e-cd89bf01a97c",
            "布里顿",
            "Benjamin Britten",
            "composer_benjamin_britten"
        ),
        "be50643c-0377-4968-b48c-47e06b2e2a3b" to ComposerStaticData(
            "be50643c-0377-4968-b48c-47e06b2e2a3b",
            "德彪西",
            "Claude Debussy",
            "composer_claude_debussy"
        ),
        "648d5cb0-c721-4193-9b2d-7452ac5e84e7" to ComposerStaticData(
            "648d5cb0-c721-4193-9b2d-7452ac5e84e7",
            "多赫南伊",
            "Ernő Dohnányi",
            "composer_ern_dohn_nyi"
        ),
        "fa25cd1f-beeb-4718-b4bb-d3da4f53539f" to ComposerStaticData(
            "fa25cd1f-beeb-4718-b4bb-d3da4f53539f",
            "哈恰图良",
            "A.Hachaturan",
            "composer_a_hachaturan"
        ),
        "da5e774b-026a-4117-82a4-11d246c05a8b" to ComposerStaticData(
            "da5e774b-026a-4117-82a4-11d246c05a8b",
            "利盖蒂",
            "György Ligeti",
            "composer_gy_rgy_ligeti"
        ),
        "8255db36-4902-4cf6-8612-0f2b4288bc9a" to ComposerStaticData(
            "8255db36-4902-4cf6-8612-0f2b4288bc9a",
            "约翰·施特劳斯",
            "Johann Strauss",
            "composer_johann_strauss"
        ),
        "95a46464-327d-4849-bdfd-a71373097477" to ComposerStaticData(
            "95a46464-327d-4849-bdfd-a71373097477",
            "哈维",
            "Jonathan Harvey",
            "composer_jonathan_harvey"
        ),
        "fde4460b-868a-493e-8c53-221e418c8959" to ComposerStaticData(
            "fde4460b-868a-493e-8c53-221e418c8959",
            "罗德里戈",
            "Joaquín Rodrigo",
            "composer_joaqu_n_rodrigo"
        ),
        "691b0e9d-9e57-41cf-932d-a3d21b068e75" to ComposerStaticData(
            "691b0e9d-9e57-41cf-932d-a3d21b068e75",
            "西贝柳斯",
            "Jean Sibelius",
            "composer_jean_sibelius"
        ),
        "fd14da1b-3c2d-4cc8-9ca6-fc8c62ce6988" to ComposerStaticData(
            "fd14da1b-3c2d-4cc8-9ca6-fc8c62ce6988",
            "巴托克",
            "Béla Bartók",
            "composer_b_la_bart_k"
        ),
        "4137c070-15b2-4d00-a9f0-3517d02a9ba8" to ComposerStaticData(
            "4137c070-15b2-4d00-a9f0-3517d02a9ba8",
            "圣-桑",
            "Camille Saint‐Saëns",
            "composer_camille_saint_sa_ns"
        ),
        "b1cf260d-0862-4e1b-91b8-7da537130261" to ComposerStaticData(
            "b1cf260d-0862-4e1b-91b8-7da537130261",
            "维多尔",
            "Charles‐Marie Widor",
            "composer_charles_marie_widor"
        ),
        "09ff1fe8-d61c-4b98-bb82-18487c74d7b7" to ComposerStaticData(
            "09ff1fe8-d61c-4b98-bb82-18487c74d7b7",
            "肖邦",
            "Fryderyk Chopin",
            "composer_fryderyk_chopin"
        ),
        "4f3b96ed-f1f1-4a68-be73-0e0657837096" to ComposerStaticData(
            "4f3b96ed-f1f1-4a68-be73-0e0657837096",
            "威廉斯",
            "Ralph Vaughan Williams",
            "composer_ralph_vaughan_williams"
        ),
        "fa19a8b6-e7f4-40d4-af15-7a7c41ac7d8f" to ComposerStaticData(
            "fa19a8b6-e7f4-40d4-af15-7a7c41ac7d8f",
            "福雷",
            "Gabriel Fauré",
            "composer_gabriel_faur"
        ),
        "819eaeb2-8dd8-48a5-ad07-0bcd137985ef" to ComposerStaticData(
            "819eaeb2-8dd8-48a5-ad07-0bcd137985ef",
            "德沃夏克",
            "Antonin Dvorak",
            "composer_antonin_dvorak"
        ),
        "6eb5695e-cf7b-4b94-b441-a09901127ef9" to ComposerStaticData(
            "6eb5695e-cf7b-4b94-b441-a09901127ef9",
            "斯美塔那",
            "B.Smetana",
            "composer_b_smetana"
        ),
        "cd4636e1-06a3-41fc-848a-624b84bbb023" to ComposerStaticData(
            "cd4636e1-06a3-41fc-848a-624b84bbb023",
            "古诺",
            "Charles Gounod",
            "composer_charles_gounod"
        ),
        "b972f589-fb0e-474e-b64a-803b0364fa75" to ComposerStaticData(
            "b972f589-fb0e-474e-b64a-803b0364fa75",
            "莫扎特",
            "Wolfgang Amadeus Mozart",
            "composer_wolfgang_amadeus_mozart"
        ),
        "e280268a-a5ab-4bb0-be4d-ec470ca59131" to ComposerStaticData(
            "e280268a-a5ab-4bb0-be4d-ec470ca59131",
            "皮亚佐拉",
            "Astor Piazzolla",
            "composer_astor_piazzolla"
        ),
        "846be3c9-5f94-46ab-97b9-531335dd3658" to ComposerStaticData(
            "846be3c9-5f94-46ab-97b9-531335dd3658",
            "罗西尼",
            "Gioachino Rossini",
            "composer_gioachino_rossini"
        ),
        "ad79836d-9849-44df-8789-180bbc823f3c" to ComposerStaticData(
            "ad79836d-9849-44df-8789-180bbc823f3c",
            "维瓦尔第",
            "Antonio Vivaldi",
            "composer_antonio_vivaldi"
        ),
        "f91e3a88-24ee-4563-8963-fab73d2765ed" to ComposerStaticData(
            "f91e3a88-24ee-4563-8963-fab73d2765ed",
            "舒伯特",
            "Franz Schubert",
            "composer_franz_schubert"
        ),
        "c2d17829-1424-435b-9386-c77d3a920abe" to ComposerStaticData(
            "c2d17829-1424-435b-9386-c77d3a920abe",
            "韦伯",
            "Carl Maria von Weber",
            "composer_carl_maria_von_weber"
        ),
        "0a46cf2a-61bd-447d-b8fd-a2b32eb20282" to ComposerStaticData(
            "0a46cf2a-61bd-447d-b8fd-a2b32eb20282",
            "阿尔贝尼斯",
            "Isaac Albéniz",
            "composer_isaac_alb_niz"
        ),
        "274774a7-1cde-486a-bc3d-375ec54d552d" to ComposerStaticData(
            "274774a7-1cde-486a-bc3d-375ec54d552d",
            "柏辽兹",
            "Hector Berlioz",
            "composer_hector_berlioz"
        ),
        "7be0b588-030c-4904-836f-71ff43a2dfec" to ComposerStaticData(
            "7be0b588-030c-4904-836f-71ff43a2dfec",
            "韦伯恩",
            "Anton Webern",
            "composer_anton_webern"
        ),
        "8ff25779-eb1d-4d24-bf91-3118bdfb4225" to ComposerStaticData(
            "8ff25779-eb1d-4d24-bf91-3118bdfb4225",
            "索尔",
            "Fernando Sor",
            "composer_fernando_sor"
        ),
        "3903b08e-fc55-42f9-826c-f66faab3b98d" to ComposerStaticData(
            "3903b08e-fc55-42f9-826c-f66faab3b98d",
            "雷哈",
            "Antoine Reicha",
            "composer_antoine_reicha"
        ),
        "2382cbc9-dd4e-4fc8-a92e-5391f70bd3b2" to ComposerStaticData(
            "2382cbc9-dd4e-4fc8-a92e-5391f70bd3b2",
            "施尼特凯",
            "Alfred Garrievich Schnittke",
            "composer_alfred_garrievich_schnittke"
        ),
        "fa39bc82-9b27-4bbb-9425-d719a72e09ac" to ComposerStaticData(
            "fa39bc82-9b27-4bbb-9425-d719a72e09ac",
            "伯恩斯坦",
            "Leonard Bernstein",
            "composer_leonard_bernstein"
        ),
        "9bd20e6a-b41d-4983-a5b6-c0ff849fa235" to ComposerStaticData(
            "9bd20e6a-b41d-4983-a5b6-c0ff849fa235",
            "比才",
            "Georges Bizet",
            "composer_georges_bizet"
        ),
        "95f7c24e-2879-4abb-ba35-906c467fc704" to ComposerStaticData(
            "95f7c24e-2879-4abb-ba35-906c467fc704",
            "马斯卡尼",
            "Pietro Mascagni",
            "composer_pietro_mascagni"
        ),
        "71b79646-5a0c-465b-b4da-e26af5120165" to ComposerStaticData(
            "71b79646-5a0c-465b-b4da-e26af5120165",
            "科恩戈尔德",
            "Erich Wolfgang Korngold",
            "composer_erich_wolfgang_korngold"
        ),
        "69802473-e361-4e15-bbd8-53fe83cd1587" to ComposerStaticData(
            "69802473-e361-4e15-bbd8-53fe83cd1587",
            "弗兰克",
            "César Franck",
            "composer_c_sar_franck"
        ),
        "85d783d6-6795-4726-b817-9d83095ad7be" to ComposerStaticData(
            "85d783d6-6795-4726-b817-9d83095ad7be",
            "马斯奈",
            "Jules Massenet",
            "composer_jules_massenet"
        ),
        "730b87ad-1774-43a0-9a65-5ec9314c0cf1" to ComposerStaticData(
            "730b87ad-1774-43a0-9a65-5ec9314c0cf1",
            "蒙蒂",
            "Vittorio Monti",
            "composer_vittorio_monti"
        ),
        "53b106e7-0cc6-42cc-ac95-ed8d30a3a98e" to ComposerStaticData(
            "53b106e7-0cc6-42cc-ac95-ed8d30a3a98e",
            "约翰·威廉姆斯",
            "John Williams",
            "composer_john_williams"
        ),
        "36df8e64-6ec6-4342-9045-e962ab9effb3" to ComposerStaticData(
            "36df8e64-6ec6-4342-9045-e962ab9effb3",
            "克拉拉·舒曼",
            "Clara Schumann",
            "composer_clara_schumann"
        ),
        "17268036-f51c-427c-a8a2-241fac69d39f" to ComposerStaticData(
            "17268036-f51c-427c-a8a2-241fac69d39f",
            "法雅",
            "Manuel de Falla",
            "composer_manuel_de_falla"
        ),
        "eb87b85e-857d-4c11-8aa9-4c55f3b54880" to ComposerStaticData(
            "eb87b85e-857d-4c11-8aa9-4c55f3b54880",
            "艾夫斯",
            "Charles Ives",
            "composer_charles_ives"
        ),
        "94f46f90-f220-458d-acd6-5f14c55ab9b2" to ComposerStaticData(
            "94f46f90-f220-458d-acd6-5f14c55ab9b2",
            "约翰·亚当斯",
            "John Adams",
            "composer_john_adams"
        ),
        "788c380d-247b-42f0-b7a9-64881e1f0fd9" to ComposerStaticData(
            "788c380d-247b-42f0-b7a9-64881e1f0fd9",
            "雷斯庇基",
            "Ottorino Respighi",
            "composer_ottorino_respighi"
        ),
        "9bfbcb17-bd72-444e-be7d-0129b6389ca1" to ComposerStaticData(
            "9bfbcb17-bd72-444e-be7d-0129b6389ca1",
            "莱翁卡瓦洛",
            "Ruggero Leoncavallo",
            "composer_ruggero_leoncavallo"
        ),
        "a81e92aa-7580-4201-a0c3-d66b420695c4" to ComposerStaticData(
            "a81e92aa-7580-4201-a0c3-d66b420695c4",
            "马尔蒂努",
            "Bohuslav Martinů",
            "composer_bohuslav_martin"
        ),
        "3ba68671-e3b5-4263-81dc-76b16b29bbc6" to ComposerStaticData(
            "3ba68671-e3b5-4263-81dc-76b16b29bbc6",
            "霍尔斯特",
            "Gustav Holst",
            "composer_gustav_holst"
        ),
        "f61c909a-db95-4a61-bc23-65a86e0d2907" to ComposerStaticData(
            "f61c909a-db95-4a61-bc23-65a86e0d2907",
            "贝尔格",
            "Alban Berg",
            "composer_alban_berg"
        ),
        "560b5e65-8d53-41b4-9913-83368f4721a0" to ComposerStaticData(
            "560b5e65-8d53-41b4-9913-83368f4721a0",
            "鲍罗丁",
            "Alexander Borodin",
            "composer_borodin"
        ),
        "9a33a7ad-f725-473a-b50a-1d1796183af1" to ComposerStaticData(
            "9a33a7ad-f725-473a-b50a-1d1796183af1",
            "蒙特威尔第",
            "Claudio Monteverdi",
            "composer_claudio_monteverdi"
        ),
        "7f557db7-8e75-434a-b96f-41b7873ce044" to ComposerStaticData(
            "7f557db7-8e75-434a-b96f-41b7873ce044",
            "阿德斯",
            "Thomas Adès",
            "composer_thomas_ad_s"
        ),
        "edfced8a-01bc-4c22-96b2-da58edd6b8af" to ComposerStaticData(
            "edfced8a-01bc-4c22-96b2-da58edd6b8af",
            "雅纳切克",
            "Leoš Janáček",
            "composer_leo_jan_ek"
        ),
        "c6e5c5f4-984e-432a-87b8-b6afa288bca1" to ComposerStaticData(
            "c6e5c5f4-984e-432a-87b8-b6afa288bca1",
            "梅西安",
            "Olivier Messiaen",
            "composer_olivier_messiaen"
        ),
        "554fbabf-54f4-4640-8eb6-88693b6085c7" to ComposerStaticData(
            "554fbabf-54f4-4640-8eb6-88693b6085c7",
            "温贝格",
            "Mieczysław Weinberg",
            "composer_mieczys_aw_weinberg"
        ),
        "ddea5540-2c7d-4266-8507-b367c2635d35" to ComposerStaticData(
            "ddea5540-2c7d-4266-8507-b367c2635d35",
            "珀塞尔",
            "Henry Purcell",
            "composer_henry_purcell"
        ),
        "7bcfc64a-ce4a-4065-947c-d037bca1e230" to ComposerStaticData(
            "7bcfc64a-ce4a-4065-947c-d037bca1e230",
            "奥涅格",
            "Arthur Honegger",
            "composer_arthur_honegger"
        ),
        "d52ac009-4ed5-4d01-97d5-8280bb7dd460" to ComposerStaticData(
            "d52ac009-4ed5-4d01-97d5-8280bb7dd460",
            "罗塔",
            "Nino Rota",
            "composer_nino_rota"
        ),
        "a56056f7-4e47-4209-abdc-171331ff1089" to ComposerStaticData(
            "a56056f7-4e47-4209-abdc-171331ff1089",
            "德利布",
            "Léo Delibes",
            "composer_l_o_delibes"
        ),
        "1be1367d-119f-4b08-bdfe-50b95043e544" to ComposerStaticData(
            "1be1367d-119f-4b08-bdfe-50b95043e544",
            "尼尔森",
            "Carl Nielsen",
            "composer_carl_nielsen"
        ),
        "b29a3b55-785c-4072-9daf-0153cac864b6" to ComposerStaticData(
            "b29a3b55-785c-4072-9daf-0153cac864b6",
            "拉莫",
            "Jean-Philippe Rameau",
            "composer_jean_philippe_rameau"
        ),
        "5ae54dee-4dba-49c0-802a-a3b3b3adfe9b" to ComposerStaticData(
            "5ae54dee-4dba-49c0-802a-a3b3b3adfe9b",
            "格拉斯",
            "Philip Glass",
            "composer_philip_glass"
        ),
        "22790383-30ea-4dcc-a8d6-882fb1eb4669" to ComposerStaticData(
            "22790383-30ea-4dcc-a8d6-882fb1eb4669",
            "格鲁克",
            "Christoph Willibald Gluck",
            "composer_christoph_willibald_gluck"
        ),
        "6f5bfd20-84cc-4879-8a40-05631ad576c7" to ComposerStaticData(
            "6f5bfd20-84cc-4879-8a40-05631ad576c7",
            "贝里尼",
            "Vincenzo Bellini",
            "composer_vincenzo_bellini"
        ),
    )

    /**
     * Resolves a record by its table key, with no fallback to names. A null, empty or
     * whitespace-only key returns null at once. Any other key is lowercased with Locale.ROOT and
     * then looked up directly in the hash map. A key that is not in the table gives the map's
     * null. findDrawableId uses this as the first step of its chain, so a key hit here means the
     * name arguments are never consulted.
     */
    fun findByKey(key: String?): ComposerStaticData? {
        // isNullOrBlank is true for null, for the empty string and for strings made only of
        // whitespace. Returning early keeps those from reaching the map. Past this check the
        // compiler treats key as non-null, which is why the lowercase call below needs no
        // safe-call operator.
        if (key.isNullOrBlank()) {
            return null
        }
        // Locale.ROOT makes the lowercasing the same on every device, whatever its default locale.
        // For example, "8D610E51-64B4-4654-B8DF-064B0FB7A9D9" becomes
        // "8d610e51-64b4-4654-b8df-064b0fb7a9d9" and finds the Gustav Mahler entry. The key is not
        // trimmed, so " 8d610e51-…" with a leading space passes the blank check but misses the map
        // and returns null.
        return index[key.lowercase(Locale.ROOT)]
    }

    /**
     * Matches free-text names against both the Chinese and English name of every record, from
     * strictest to loosest comparison. Each of the three passes is a linear scan of all entries,
     * and it returns the first entry in declaration order. Some names appear on more than one
     * record. For example, "斯卡拉蒂" is the Chinese name of both the Domenico and the Alessandro
     * Scarlatti entries, and this method always returns Domenico because that entry is declared
     * earlier. The two "Johann Strauss" entries share the same drawableName, so whichever one is
     * returned leads to the same image.
     */
    fun findByName(name: String?): ComposerStaticData? {
        // Null, empty or whitespace-only names return null before any scan. findDrawableId relies
        // on this when a caller passes no Chinese or no English name, so that step of its chain
        // falls through to the next one. After the check the compiler treats name as non-null for
        // the rest of the method.
        if (name.isNullOrBlank()) {
            return null
        }
        // Only leading and trailing whitespace is removed; spaces inside the name are kept.
        // Because lower and compact below are built from this value, the trimming carries into
        // every pass. For example, "  Gustav Mahler " becomes "Gustav Mahler" before the first
        // comparison. The stored names are compared as written, so they are not trimmed here.
        val normalized = name.trim()
        // This is a view of the map's values in insertion order. All three passes scan it, so a
        // name found only by the last pass costs up to three full walks of the table, plus
        // lowercasing every stored name again on each call.
        val candidates = index.values
        // In the exact pass the input is compared, case-sensitively, with both fields of each
        // entry. Either language counts. For example, a Chinese-name argument that holds an
        // English name such as "Gustav Mahler" still matches here. Because the two fields are
        // joined with ||, an entry matches as soon as either of its names matches.
        val exact = candidates.firstOrNull { item ->
            item.nameZh == normalized || item.nameEn == normalized
        }
        // Returning here gives a case-sensitive match priority over a case-insensitive one, even
        // when the case-insensitive match would come earlier in the table. For example, if an
        // earlier entry matched only after lowercasing and a later one matched exactly, the later
        // one wins.
        if (exact != null) {
            return exact
        }
        // The lowercase form is used by the second and third passes. Locale.ROOT keeps the result
        // independent of the device's locale. Chinese characters have no case, so a Chinese name
        // is unchanged here. Such a name can still fail the exact pass and succeed later only
        // through the removeSeparators comparison.
        val lower = normalized.lowercase(Locale.ROOT)
        // In the second pass both the input and each stored name are lowercased, so a match
        // ignores case in either language. For example, "gustav mahler" fails the exact pass
        // because the stored name is "Gustav Mahler". It then matches here, because both sides
        // become "gustav mahler", and the Mahler entry is returned.
        val direct = candidates.firstOrNull { item ->
            item.nameZh.lowercase(Locale.ROOT) == lower ||
                item.nameEn.lowercase(Locale.ROOT) == lower
        }
        // A case-insensitive hit ends the search, so the removeSeparators comparison runs only
        // when neither stricter pass matched anything.
        if (direct != null) {
            return direct
        }
        // The input is lowercased first and then passed through removeSeparators. The stored names
        // below go through the same two steps in the same order, so both sides of the comparison
        // are built the same way. If the order were swapped on one side only, names that differ in
        // case or in the characters removeSeparators handles could stop matching.
        val compact = removeSeparators(lower)
        // The loosest pass applies the same lowercase-then-removeSeparators transform to each
        // stored Chinese and English name and compares the result with the compacted input. The
        // first entry in declaration order that matches is returned. If no entry matches in any of
        // the three passes, firstOrNull yields null, and that null is the method's result.
        return candidates.firstOrNull { item ->
            removeSeparators(item.nameZh.lowercase(Locale.ROOT)) == compact ||
                removeSeparators(item.nameEn.lowercase(Locale.ROOT)) == compact
        }
    }

    /**
     * Turns a key, a Chinese name and an English name into a drawable resource id, and returns
     * null if none of them identifies a composer or the matched composer's drawable is absent. Any
     * of the three arguments may be null or blank, and those are skipped by the lookup methods.
     * The Context is used only to reach the app's resources and package name.
     */
    fun findDrawableId(
        context: Context,
        key: String?,
        zh: String?,
        en: String?
    ): Int? {
        // The Elvis chain tries the key, then the Chinese name, then the English name, and keeps
        // the first record found. A key that matches wins even if the names point to a different
        // composer. Because findByName checks both language fields, an English name passed as zh
        // can still match. The final return null ends the call before any resource lookup when all
        // three steps fail.
        val composer = findByKey(key) ?: findByName(zh) ?: findByName(en) ?: return null
        // getIdentifier looks up a resource by its name, its type "drawable" and the app's own
        // package name, and returns 0 when no such resource exists. For example, the Mahler entry
        // asks for a drawable named "composer_gustav_mahler". The lookup is done by name at
        // runtime, so renaming a drawable file without updating the table makes that composer
        // resolve to null.
        val resId = context.resources.getIdentifier(
            composer.drawableName,
            "drawable",
            context.packageName
        )
        // Android never assigns 0 as a valid resource id, so 0 here means the drawable was not
        // found. Turning it into null gives callers one value for every failure. The cost is that
        // a caller cannot tell an unknown composer from a known composer whose image is missing.
        return if (resId != 0) {
            // A non-zero id can be passed straight to the platform's drawable loading APIs.
            resId
        } else {
            // A missing drawable gives the same null as an unmatched composer, so callers need to
            // handle null in both cases.
            null
        }
    }
}
