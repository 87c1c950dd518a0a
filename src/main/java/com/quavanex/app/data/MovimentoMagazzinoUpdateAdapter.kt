/*
 * Binds a MovimentoMagazzino into an UPDATE OR ABORT statement used by
 * MovimentoMagazzinoDao_Impl.update, which rewrites every column of the row with the same id.
 */
package com.quavanex.app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class MovimentoMagazzinoUpdateAdapter :
    EntityDeleteOrUpdateAdapter<MovimentoMagazzino>() {
  /**
   * OR ABORT undoes this statement on a constraint failure. When no row matches the id, nothing
   * changes and no error is raised.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `movimenti_magazzino` SET `id` = ?,`data` = ?,`tipo` = ?,`materialeId` = ?,`materialeEtichetta` = ?,`quantita` = ?,`unita` = ?,`lotto` = ?,`ubicazione` = ?,`riferimento` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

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
    // Position 13 fills the WHERE clause. Because position 1 binds the same id, the key itself
    // stays unchanged.
    statement.bindLong(13, entity.id)
  }
}
