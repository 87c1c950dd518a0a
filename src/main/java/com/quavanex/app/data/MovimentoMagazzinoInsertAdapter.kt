/*
 * Binds a MovimentoMagazzino into one INSERT OR REPLACE statement used by
 * MovimentoMagazzinoDao_Impl.insert. Each bind position must match the column order in
 * createQuery.
 */
package com.quavanex.app.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class MovimentoMagazzinoInsertAdapter : EntityInsertAdapter<MovimentoMagazzino>() {
  /**
   * nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key. For example, id 0 gets
   * the next free key, while id 7 replaces row 7.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `movimenti_magazzino` (`id`,`data`,`tipo`,`materialeId`,`materialeEtichetta`,`quantita`,`unita`,`lotto`,`ubicazione`,`riferimento`,`note`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: MovimentoMagazzino) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.data)
    statement.bindText(3, entity.tipo)
    statement.bindLong(4, entity.materialeId)
    statement.bindText(5, entity.materialeEtichetta)
    statement.bindText(6, entity.quantita)
    statement.bindText(7, entity.unita)
    statement.bindText(8, entity.lotto)
    statement.bindText(9, entity.ubicazione)
    statement.bindText(10, entity.riferimento)
    statement.bindText(11, entity.note)
    statement.bindLong(12, entity.updatedAt)
  }
}
