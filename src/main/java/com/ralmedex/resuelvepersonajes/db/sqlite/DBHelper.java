/*
 * Builds and seeds the SQLite file "acertijos". Each puzzle table holds rows with an answer text
 * in solucion and a correcto flag that starts as 'no'. PISTAS holds one counter row.
 * SQLiteOpenHelper calls onCreate once, when the file does not exist yet, and calls onUpgrade when
 * the stored schema version is lower than 13. onCreate creates every table, inserts the base rows
 * and then runs upgrade_11 and upgrade_12 itself, so a fresh install and an upgraded one end with
 * the same ACERTIJOS levels 1 to 7. The upgrade steps only insert rows and need the ACERTIJOS
 * table to exist first. Because no existing row is touched, correcto values already written on the
 * device are kept across upgrades.
 */
package com.ralmedex.resuelvepersonajes.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the whole schema and all seed content: every table and row the app starts with is written
 * by the SQL strings in this class, and there is no other data source.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Opens the file "acertijos" with a null cursor factory, which makes SQLiteOpenHelper use its
     * default cursor. The file is only opened lazily, on the first getReadableDatabase or
     * getWritableDatabase call, and that call is what triggers onCreate or onUpgrade.
     */
    public DBHelper(Context context) {
        // Version 13 is compared with the version stored in the file. A lower stored value runs
        // onUpgrade(old, 13). Setting this number below the stored value reaches
        // SQLiteOpenHelper's default onDowngrade, which throws. A new upgrade step therefore needs
        // both a higher number here and a matching guarded call in onUpgrade.
        super(context, "acertijos", null, 13);
    }

    /**
     * SQLiteOpenHelper runs onCreate inside a transaction, so if any statement below throws, the
     * whole creation is rolled back and nothing is half-seeded. Statement order matters only in
     * that each CREATE TABLE must come before the INSERTs into that table.
     */
    @Override
    public void onCreate(SQLiteDatabase DB) {
        // The AUTOINCREMENT ids follow insertion order. On a fresh install, level 1 gets ids 1 to
        // 12, level 2 gets 13 to 24, level 3 gets 25 to 36 and level 4 gets 37 to 48. Then
        // upgrade_11 adds ids 49 to 72 and upgrade_12 adds ids 73 to 84. The nivel column groups
        // the rows, and correcto is TEXT holding 'no' rather than a boolean.
        DB.execSQL("CREATE TABLE ACERTIJOS(id INTEGER PRIMARY KEY AUTOINCREMENT, nivel INTEGER, solucion TEXT, correcto TEXT);");

        // Each level in onCreate has exactly 12 rows. Answers are stored in upper case with words
        // separated by single spaces, for example 'BUGS BUNNY' and 'MICHAEL JACKSON'.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'MIKE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'TARZAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'HULK','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'BUGS BUNNY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'NOE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'STEWIE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'POPEYE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'TYRION','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'PATO DONALD','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'MICHAEL JACKSON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'DRACULA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (1,'HARRY POTTER','no') ");
        // Level 2 has 12 rows, which get ids 13 to 24 on a fresh install.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'BLANCANIEVES','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'JAFAR','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'MICKEY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'PANTERA ROSA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'DORA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'CHAPLIN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'HOMER','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'TRAVOLTA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'DUMBO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'MORDECAI','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'SHREK','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (2,'CENICIENTA','no') ");
        // Level 3 has 12 rows, which get ids 25 to 36 on a fresh install. The multi-word answers
        // here include 'IRON MAN' and 'GATO CON BOTAS'.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'LADYBUG','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'JANO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'IRON MAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'ANNA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'PINOCHO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'ZIDANE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'SPIELBERG','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'GADGET','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'ALF','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'GOKU','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'RONALDINHO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (3,'GATO CON BOTAS','no') ");
        // Level 4 is the last level inserted directly here, as ids 37 to 48. Levels 5 to 7 come
        // only from upgrade_11 and upgrade_12, which are shared with onUpgrade.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'FRANKENSTEIN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'ODIN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'WOODY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'MAGGIE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'KAA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'LUMIERE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'DAISY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'ATENEA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'HOMBRE DE HOJALATA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'SNOOPY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'COPERNICO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (4,'GILITO','no') ");

        // This table is keyed by dia rather than nivel. Exactly one row is inserted for each value
        // from 1 to 31, in order, so on a fresh install id and dia are equal.
        DB.execSQL("CREATE TABLE ACERTIJOSDIARIO(id INTEGER PRIMARY KEY AUTOINCREMENT, dia INTEGER, solucion TEXT, correcto TEXT);");

        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (1,'POWER RANGERS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (2,'NO TIENE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (3,'EMILY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (4,'VIENTO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (5,'MOJO JOJO','no') ");
        // The column has TEXT affinity and the value is quoted, so this answer is stored as the
        // text '7', not as an integer. Any comparison against it is a string comparison.
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (6,'7','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (7,'LINTERNA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (8,'PAPELERA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (9,'JASMIN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (10,'MURCIELAGO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (11,'NELSON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (12,'VENTANA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (13,'MERIDA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (14,'EMPANADAS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (15,'JORDAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (16,'POTATO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (17,'ESTRELLAS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (18,'MILEY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (19,'COCODRILO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (20,'POU','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (21,'HORMIGAS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (22,'TAZMANIA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (23,'VINO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (24,'KING KONG','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (25,'CAMALEON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (26,'SLINKY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (27,'PRINCESA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (28,'ESCAMAS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (29,'TURBO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (30,'DISTINTO','no') ");
        // Day 31 is the last row. No row exists for dia 0 or for values above 31.
        DB.execSQL("INSERT INTO ACERTIJOSDIARIO(dia,solucion,correcto) VALUES (31,'CRUELA','no') ");

        // Only one row is ever inserted, so on a fresh install it has id 1. npistas starts at 10,
        // and pistas holds the fixed label 'PISTAS'.
        DB.execSQL("CREATE TABLE PISTAS(id INTEGER PRIMARY KEY AUTOINCREMENT, npistas INTEGER, pistas TEXT);");

        DB.execSQL("INSERT INTO PISTAS(npistas,pistas) VALUES (10,'PISTAS') ");

        // This table uses the same column layout as ACERTIJOS, but it has 8 rows per level across
        // levels 1 to 4, which is 32 rows, with ids 1 to 32 on a fresh install.
        DB.execSQL("CREATE TABLE ACERTIJOSPISTAS(id INTEGER PRIMARY KEY AUTOINCREMENT, nivel INTEGER, solucion TEXT, correcto TEXT);");

        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'CASPER','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'CAIN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'MINNIE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'LUCKY','no') ");
        // 'MERIDA' is also the day 13 answer in ACERTIJOSDIARIO. Each table has its own rows and
        // solucion has no unique constraint, so the same text can appear in several tables.
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'MERIDA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'BOB','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'OBELIX','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (1,'ELVIS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'PUMBA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'GASTON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'FIONA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'CESAR','no') ");
        // 'CRUELA' also appears as day 31 in ACERTIJOSDIARIO. The two rows are independent, and
        // each has its own correcto flag.
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'CRUELA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'CAPERUCITA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'PICAPIEDRA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (2,'DAENERYS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'MARILYN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'CONAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'BUZZ','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'ET','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'ELSA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'MARIO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'WINNIE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (3,'GRINCH','no') ");
        // Level 4 holds ids 25 to 32 on a fresh install, the last rows of this table.
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'SIMBA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'DROGO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'DORAEMON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'ALADINO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'MULAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'DONALD','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'GOLLUM','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPISTAS(nivel,solucion,correcto) VALUES (4,'MANOSTIJERAS','no') ");

        // This table has no level or day column. Its 13 rows have solucion values 'INSTALAR1' to
        // 'INSTALAR13', and on a fresh install each suffix matches the row's id.
        DB.execSQL("CREATE TABLE INSTALAR(id INTEGER PRIMARY KEY AUTOINCREMENT, solucion TEXT, correcto TEXT);");

        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR1','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR2','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR3','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR4','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR5','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR6','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR7','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR8','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR9','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR10','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR11','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR12','no') ");
        DB.execSQL("INSERT INTO INSTALAR(solucion,correcto) VALUES ('INSTALAR13','no') ");

        // All 23 rows here have nivel 1, so this table has a single level, unlike the four-level
        // and seven-level tables.
        DB.execSQL("CREATE TABLE ACERTIJOSPERSONAJES(id INTEGER PRIMARY KEY AUTOINCREMENT, nivel INTEGER, solucion TEXT, correcto TEXT);");

        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'NEMO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'PITUFINA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'SONIC','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'TOMB','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'PINCHO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'INDIANA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'MAFALDA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'MILU','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'DARK','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'BURN','no') ");
        // 'JACK' is also inserted into ACERTIJOS level 6 by upgrade_11. These are separate rows in
        // separate tables.
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'JACK','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'COBY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'WILLIAM','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'GARFIELD','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'CALIMERO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'HEIDI','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'POCOYO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'ANGELES','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'RAMBO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'SUPERNENAS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'AVATAR','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'WALL','no') ");
        DB.execSQL("INSERT INTO ACERTIJOSPERSONAJES(nivel,solucion,correcto) VALUES (1,'CLEOPATRA','no') ");

        // This table has the same two-column shape as INSTALAR and receives a single row with id
        // 1.
        DB.execSQL("CREATE TABLE YOUTUBE(id INTEGER PRIMARY KEY AUTOINCREMENT, solucion TEXT, correcto TEXT);");

        DB.execSQL("INSERT INTO YOUTUBE(solucion,correcto) VALUES ('YOUTUBE','no') ");


        // These calls must come after the CREATE TABLE ACERTIJOS above, because they only insert
        // into it. The order upgrade_11 then upgrade_12 keeps levels 5 and 6 ahead of level 7 in
        // id order, the same order an upgraded install gets. A fresh install still records version
        // 13, so onUpgrade will not repeat these inserts later.
        upgrade_11(DB);
        upgrade_12(DB);


    }

    /**
     * Each step is guarded by its own threshold, so the steps apply cumulatively from whatever
     * version is stored. From 10, both steps run, adding 36 rows. From 11, only upgrade_12 runs,
     * adding 12 rows. From 12, neither runs and the data is left as it is. The steps are not
     * idempotent: running one twice would duplicate its rows, because nothing in the table
     * prevents equal solucion values.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // This is a plain if, not else-if, so an old version also falls through to the later steps
        // below.
        if (oldVersion < 11) {
            upgrade_11(database);
        }
        // This check runs after upgrade_11, so the rows for level 7 come after those for levels 5
        // and 6, the same order onCreate produces.
        if (oldVersion < 12) {
            upgrade_12(database);
        }
    }

    /**
     * Adds 24 rows to ACERTIJOS: 12 at nivel 5 and 12 at nivel 6, all with correcto 'no'. The
     * method only inserts, so existing rows and their correcto values are left unchanged. It
     * assumes the ACERTIJOS table already exists.
     */
    private void upgrade_11(SQLiteDatabase DB) {

        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'HERCULES','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'MADONNA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'MR POTATO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'CUPIDO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'TIANA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'STITCH','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'GANDALF','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'OCTOPUS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'NEFERTITI','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'DENVER','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'KRUSTY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (5,'RAYO MCQUEEN','no') ");
        // Level 6 has 12 rows, which get ids 61 to 72 on a fresh install.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'THOR','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'EMINEM','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'PLUTO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'TURANGA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'MALU','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'MARY POPPINS','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'JACK','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'WALLY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'CATWOMAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'GRU','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'JOKER','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (6,'MOISES','no') ");

    }

    /**
     * Adds the 12 rows of nivel 7 to ACERTIJOS. On a fresh install they get ids 73 to 84, which
     * brings the table to 84 rows. Like upgrade_11, it only inserts and relies on the table
     * already existing.
     */
    private void upgrade_12(SQLiteDatabase DB) {

        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'PIGLET','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'STING','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'LISA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'SHAGGY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'TIMON','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'PLEAKLEY','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'AQUAMAN','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'LA MASCARA','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'DUENDE VERDE','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'FRODO','no') ");
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'SPIDERMAN','no') ");
        // This is the last seeded row, so level 7 is the highest nivel that any install reaches at
        // version 13.
        DB.execSQL("INSERT INTO ACERTIJOS(nivel,solucion,correcto) VALUES (7,'PENNYWISE','no') ");

    }
}
