package com.quavanex.app.ui

import com.quavanex.app.data.ProcessoPvd

/**
 * The name a PVD recipe goes by in lists and pickers: its nome, else its numero, else its ricetta,
 * else "Ricetta <id>" (the order the repository's restore log uses).
 */
fun pvdTitle(processo: ProcessoPvd): String =
    processo.nome.ifBlank { processo.numero.ifBlank { processo.ricetta.ifBlank { "Ricetta ${processo.id}" } } }
