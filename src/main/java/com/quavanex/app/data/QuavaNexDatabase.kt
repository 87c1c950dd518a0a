/*
 * Declares the Room database over thirty-four entity tables and exposes a DAO accessor for them.
 * The companion keeps a single process-wide instance. get builds it lazily under a lock, with
 * every schema migration from 1 to 34 registered. closeInstance closes the database and clears the
 * reference, so the next get opens a fresh one.
 */
package com.quavanex.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Version 34 must equal the last target of the migration chain passed to the builder; raising it
 * without adding a matching migration makes opening an existing older database fail.
 */
@Database(
    entities = [
        Nota::class,
        Cliente::class,
        Appuntamento::class,
        RegistroAttivita::class,
        VolumeVasca::class,
        ControlloQualita::class,
        Impianto::class,
        CicloPvd::class,
        ProcessoPvd::class,
        ProvaPvd::class,
        Macchina::class,
        LineaGalvanica::class,
        LineaVerniciatura::class,
        LineaPvd::class,
        AnalisiVasca::class,
        ColoreFinitura::class,
        Grammatura::class,
        ConsegnaOro::class,
        Manutenzione::class,
        MovimentoMagazzino::class,
        Utente::class,
        FotoReparto::class,
        SchemaCartella::class,
        SchemaFile::class,
        Vasca::class,
        ControlloVasca::class,
        ParametroVasca::class,
        CollaudoImpianto::class,
        Ricetta::class,
        AggiuntaProdotto::class,
        LineaSito::class,
        PezzoSito::class,
        Materiale::class,
        ConfigApp::class
    ],
    version = 34,
    exportSchema = true
)
abstract class QuavaNexDatabase : RoomDatabase() {
    abstract fun notaDao(): NotaDao
    abstract fun clienteDao(): ClienteDao
    abstract fun appuntamentoDao(): AppuntamentoDao
    abstract fun registroAttivitaDao(): RegistroAttivitaDao
    abstract fun volumeDao(): VolumeDao
    abstract fun impiantoDao(): ImpiantoDao
    abstract fun cicloPvdDao(): CicloPvdDao
    abstract fun processoPvdDao(): ProcessoPvdDao
    abstract fun provaPvdDao(): ProvaPvdDao
    abstract fun qualitaDao(): QualitaDao
    abstract fun macchinaDao(): MacchinaDao
    abstract fun lineaGalvanicaDao(): LineaGalvanicaDao
    abstract fun lineaVerniciaturaDao(): LineaVerniciaturaDao
    abstract fun lineaPvdDao(): LineaPvdDao
    abstract fun analisiVascaDao(): AnalisiVascaDao
    abstract fun coloreFinituraDao(): ColoreFinituraDao
    abstract fun grammaturaDao(): GrammaturaDao
    abstract fun consegnaDao(): ConsegnaOroDao
    abstract fun manutenzioneDao(): ManutenzioneDao
    abstract fun movimentoMagazzinoDao(): MovimentoMagazzinoDao
    abstract fun utenteDao(): UtenteDao
    abstract fun fotoRepartoDao(): FotoRepartoDao
    abstract fun schemaCartellaDao(): SchemaCartellaDao
    abstract fun schemaFileDao(): SchemaFileDao
    abstract fun vascaDao(): VascaDao
    abstract fun controlloVascaDao(): ControlloVascaDao
    abstract fun parametroVascaDao(): ParametroVascaDao
    abstract fun collaudoImpiantoDao(): CollaudoImpiantoDao
    abstract fun ricettaDao(): RicettaDao
    abstract fun aggiuntaDao(): AggiuntaDao
    abstract fun lineaSitoDao(): LineaSitoDao
    abstract fun pezzoSitoDao(): PezzoSitoDao
    abstract fun materialeDao(): MaterialeDao
    abstract fun configAppDao(): ConfigAppDao

    companion object {
        @Volatile
        private var instance: QuavaNexDatabase? = null

        fun get(context: Context): QuavaNexDatabase {
            // The fast path skips the lock once the database is built. The second check inside
            // synchronized stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                // applicationContext is used so the cached database holds no reference to the
                // short-lived context passed in. The registered migrations run in sequence from
                // the file's stored version up to 34: for example, a version 31 file goes through
                // 31_32, 32_33 and 33_34.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    QuavaNexDatabase::class.java,
                    "quavanex.db"
                )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14,
                        MIGRATION_14_15,
                        MIGRATION_15_16,
                        MIGRATION_16_17,
                        MIGRATION_17_18,
                        MIGRATION_18_19,
                        MIGRATION_19_20,
                        MIGRATION_20_21,
                        MIGRATION_21_22,
                        MIGRATION_22_23,
                        MIGRATION_23_24,
                        MIGRATION_24_25,
                        MIGRATION_25_26,
                        MIGRATION_26_27,
                        MIGRATION_27_28,
                        MIGRATION_28_29,
                        MIGRATION_29_30,
                        MIGRATION_30_31,
                        MIGRATION_31_32,
                        MIGRATION_32_33,
                        MIGRATION_33_34
                    )
                    .build()
                    .also { instance = it }
            }
        }

        /**
         * After closing, any caller still holding the old instance has a closed database, while
         * the next get builds and caches a new one; taking the same lock keeps this from racing
         * with get.
         */
        fun closeInstance() {
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}
