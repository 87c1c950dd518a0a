package com.quavanex.app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Icone vettoriali schematiche (solco continuo, stile "matita disegnata a mano"),
 * coerenti col tratto custom disegnato sullo schermo.
 */
object ShopIcons {

    val cruscotto: ImageVector = icon("Cruscotto") {
        stroke {
            // The arc's endpoints (4,14) and (20,14) are 16 apart, exactly twice the radius 8, so
            // it is a half circle centred at (12,14) that reaches up to y=6.
            moveTo(4f, 18f); lineTo(4f, 14f); arcTo(8f, 8f, 0f, false, true, 20f, 14f); lineTo(20f, 18f)
            close()
            moveTo(4f, 18f); lineTo(20f, 18f)
            // The three needles all pivot at (12,18); each one starts with its own moveTo, so no
            // segment is drawn from the tip of one needle to the next.
            moveTo(12f, 18f); lineTo(15f, 11f)
            moveTo(12f, 18f); lineTo(12f, 6.5f)
            moveTo(12f, 18f); lineTo(8.5f, 10.5f)
        }
    }

    val oro: ImageVector = icon("Oro") {
        stroke {
            // This is a pentagon with its top vertex at (12,2.5). The next two subpaths draw facet
            // lines from the top vertex down the centre, and from the left vertex to the
            // lower-right corner.
            moveTo(12f, 2.5f); lineTo(20f, 7f); lineTo(17.5f, 17.5f); lineTo(6.5f, 17.5f); lineTo(4f, 7f)
            close()
            moveTo(12f, 2.5f); lineTo(12f, 17.5f); lineTo(20f, 7f)
            moveTo(4f, 7f); lineTo(17.5f, 17.5f)
        }
    }

    val vasche: ImageVector = icon("Vasche") {
        stroke {
            // The half-width 8 matches half the 16-unit span from x=4 to x=20, so each arc is a
            // half ellipse with a 3.2 half-height.
            moveTo(4f, 20f); lineTo(4f, 6f); arcTo(8f, 3.2f, 0f, false, true, 20f, 6f); lineTo(20f, 20f)
            arcTo(8f, 3.2f, 0f, false, false, 4f, 20f); close()
            // This arc joins the same endpoints as the first one but with the opposite
            // isPositiveArc, so the two arcs together trace the whole top ellipse.
            moveTo(4f, 6f); arcTo(8f, 3.2f, 0f, false, false, 20f, 6f)
        }
    }

    val impianti: ImageVector = icon("Impianti") {
        stroke {
            moveTo(4f, 20f); lineTo(4f, 7f); arcTo(8f, 3f, 0f, false, true, 20f, 7f); lineTo(20f, 20f); close()
            moveTo(4f, 7f); arcTo(8f, 3f, 0f, false, false, 20f, 7f)
            // The inner arcs span 6 units from x=9 to x=15 with radius 3, so they are half
            // ellipses of half-height 1.4.
            moveTo(9f, 20f); lineTo(9f, 11f); arcTo(3f, 1.4f, 0f, false, true, 15f, 11f); lineTo(15f, 20f)
            arcTo(3f, 1.4f, 0f, false, false, 9f, 20f)
        }
    }

    val clienti: ImageVector = icon("Clienti") {
        stroke {
            // The endpoints are 7 apart, equal to the 3.5 diameter's span, so each arc is an exact
            // half circle centred at (12,8), and isMoreThanHalf does not change the shape.
            moveTo(15.5f, 8f); arcTo(3.5f, 3.5f, 0f, true, true, 8.5f, 8f)
            arcTo(3.5f, 3.5f, 0f, true, true, 15.5f, 8f); close()
            // This is a half circle of radius 8 centred at (12,21), topping out at y=13, with a
            // 1-unit band below it that close finishes at (4,21).
            moveTo(4f, 21f); arcTo(8f, 8f, 0f, false, true, 20f, 21f); lineTo(20f, 22f); lineTo(4f, 22f); close()
        }
    }

    val ricette: ImageVector = icon("Ricette") {
        stroke {
            moveTo(6f, 2.5f); lineTo(18f, 2.5f); lineTo(18f, 21.5f); lineTo(6f, 21.5f); close()
            moveTo(6f, 7.5f); lineTo(18f, 7.5f)
            // This is a closed strip from y=11 to 18 with a notch whose point is at (11,16.5).
            moveTo(9.5f, 11f); lineTo(9.5f, 18f); lineTo(11f, 16.5f); lineTo(12.5f, 18f); lineTo(12.5f, 11f); close()
        }
    }

    val volumi: ImageVector = icon("Volumi") {
        stroke {
            // The half circle of radius 8 over (4,14)-(20,14) forms the top, and close draws the
            // second side back down to the point at (12,23).
            moveTo(12f, 23f); lineTo(4f, 14f); arcTo(8f, 8f, 0f, false, true, 20f, 14f); close()
        }
    }

    val qualita: ImageVector = icon("Qualita") {
        stroke {
            moveTo(12f, 22f); lineTo(12f, 9f)
            moveTo(12f, 9f); lineTo(21f, 4f); lineTo(7f, 4f); close()
            moveTo(12f, 12f); lineTo(21f, 7f)
        }
        stroke {
            moveTo(40f, 4f); curveTo(40f, 44f, 60f, 4f, 60f, 4f)
            moveTo(40f, 4f); curveTo(60f, 24f, 40f, 4f, 60f, 44f)
        }
    }

    val report: ImageVector = icon("Report") {
        stroke {
            // Four bars rise from y=21 to tops at 13, 8, 13 and 5, above a baseline at y=22.
            moveTo(6f, 21f); lineTo(6f, 13f)
            moveTo(10f, 21f); lineTo(10f, 8f)
            moveTo(14f, 21f); lineTo(14f, 13f)
            moveTo(18f, 21f); lineTo(18f, 5f)
            moveTo(4f, 22f); lineTo(20f, 22f)
        }
    }

    val manutenzioni: ImageVector = icon("Manutenzioni") {
        stroke {
            moveTo(18.29f, 12.71f); lineTo(12.71f, 18.29f); lineTo(10.25f, 15.83f); lineTo(15.83f, 10.25f); close()
        }
        stroke {
            moveTo(12.71f, 5.71f); lineTo(18.29f, 11.29f); lineTo(21.41f, 8.17f)
            // The endpoints (21.41,8.17) and (15.83,2.59) are about 7.9 apart, less than the
            // 12-unit diameter, so isMoreThanHalf makes the arc take the long way round the
            // radius-6 circle.
            arcTo(6f, 6f, 0f, true, true, 15.83f, 2.59f); close()
        }
    }

    val pvd: ImageVector = icon("PVD") {
        stroke {
            moveTo(13f, 2.5f); lineTo(5f, 13.5f); lineTo(11f, 13.5f); lineTo(11f, 21.5f); lineTo(19f, 10.5f); lineTo(13f, 10.5f); close()
        }
    }

    val aggiunte: ImageVector = icon("Aggiunte") {
        stroke {
            moveTo(7f, 3f); lineTo(17f, 3f); lineTo(17.5f, 7.5f)
            // Both arcs have radius 2.5 and endpoints offset by 2.5 on each axis, so each is a
            // quarter circle that rounds a lower corner.
            arcTo(2.5f, 2.5f, 0f, false, true, 15f, 10f); lineTo(9f, 10f); arcTo(2.5f, 2.5f, 0f, false, true, 6.5f, 7.5f)
            close()
            moveTo(6.5f, 7.5f); lineTo(17.5f, 7.5f)
            moveTo(12f, 6f); lineTo(12f, 10f); lineTo(15.5f, 12f)
            moveTo(9.5f, 10f); lineTo(5.5f, 17f); lineTo(8f, 18f)
            moveTo(14.5f, 10f); lineTo(18.5f, 17f); lineTo(16f, 18f)
        }
    }

    val grammatura: ImageVector = icon("Grammatura") {
        stroke {
            moveTo(8.5f, 12f); lineTo(3f, 17f)
            moveTo(15.5f, 12f); lineTo(21f, 17f)
            moveTo(4.5f, 21f); lineTo(19.5f, 21f)
            moveTo(8.5f, 18f); lineTo(15.5f, 18f)
            moveTo(12f, 18f); lineTo(12f, 12f)
            moveTo(12f, 12f); lineTo(8.5f, 8.5f); lineTo(15.5f, 8.5f); close()
            moveTo(8.5f, 8.5f); lineTo(8.5f, 12f)
            moveTo(15.5f, 8.5f); lineTo(15.5f, 12f)
            // This is a half circle of radius 3.5 across (8.5,12)-(15.5,12). Going left to right
            // with isPositiveArc false makes it hang below the line, down to y=15.5.
            moveTo(8.5f, 12f); arcTo(3.5f, 3.5f, 0f, false, false, 15.5f, 12f); close()
            moveTo(9f, 4f); lineTo(15f, 4f)
            moveTo(10f, 4f); lineTo(10f, 8.5f)
            moveTo(14f, 4f); lineTo(14f, 8.5f)
        }
    }

    val appuntamenti: ImageVector = icon("Appuntamenti") {
        stroke {
            // The frame and its details are separate strokes. Both get the same style and are
            // drawn in call order, so the result matches a single path.
            moveTo(3f, 7f); lineTo(21f, 7f); lineTo(21f, 21f); lineTo(3f, 21f); close()
        }
        stroke {
            moveTo(16f, 3f); lineTo(16f, 8f)
            moveTo(8f, 3f); lineTo(8f, 8f)
            moveTo(3f, 11f); lineTo(21f, 11f)
            moveTo(7f, 14.5f); lineTo(8.5f, 14.5f)
            moveTo(11f, 14.5f); lineTo(12.5f, 14.5f)
            moveTo(16f, 14.5f); lineTo(17.5f, 14.5f)
            moveTo(7f, 18f); lineTo(8.5f, 18f)
        }
    }

    val note: ImageVector = icon("Note") {
        stroke {
            moveTo(5f, 2.5f); lineTo(17.5f, 2.5f); lineTo(19.5f, 4.5f); lineTo(19.5f, 21.5f); lineTo(7f, 21.5f)
            // The radius-2 arc runs from (7,21.5) to (5,19.5), a quarter circle that rounds the
            // lower-left corner.
            arcTo(2f, 2f, 0f, false, true, 5f, 19.5f); close()
            moveTo(9f, 8f); lineTo(15f, 8f)
            moveTo(9f, 11f); lineTo(15f, 11f)
            moveTo(9f, 14f); lineTo(13f, 14f)
            // This is a small closed diamond centred at (21,20), 3 units across.
            moveTo(19.5f, 20f); lineTo(21f, 18.5f); lineTo(22.5f, 20f); lineTo(21f, 21.5f); close()
        }
    }

    val foto: ImageVector = icon("Foto") {
        stroke {
            moveTo(4f, 8f); lineTo(20f, 8f); lineTo(20f, 21f); lineTo(4f, 21f); close()
            moveTo(9.5f, 8f); lineTo(10.5f, 5.5f); lineTo(13.5f, 5.5f); lineTo(14.5f, 8f)
            // This moveTo opens a new subpath, so the circle does not connect to the camera bump
            // above it; the two arcs give a circle of radius 3 centred at (12,15).
            moveTo(12f, 12f)
            arcTo(3f, 3f, 0f, true, true, 12f, 18f)
            arcTo(3f, 3f, 0f, true, true, 12f, 12f)
            close()
        }
    }

    val backup: ImageVector = icon("Backup") {
        stroke {
            // The three arcs of radius 4, 5.8 and 3.4 make the cloud's bumps, and close draws the
            // flat base from (16.7,17) back to (8,17).
            moveTo(8f, 17f); arcTo(4f, 4f, 0f, false, true, 8.5f, 9.1f); arcTo(5.8f, 5.8f, 0f, false, true, 19.5f, 11.5f)
            arcTo(3.4f, 3.4f, 0f, false, true, 16.7f, 17f); close()
            moveTo(12f, 13f); lineTo(12f, 19f)
            // The arrowhead's two sides meet at the top of the shaft at (12,13).
            moveTo(9.5f, 15.8f); lineTo(12f, 13f); lineTo(14.5f, 15.8f)
        }
    }

    val impostazioni: ImageVector = icon("Impostazioni") {
        stroke {
            moveTo(16.4f, 14f); lineTo(18.6f, 12f); lineTo(16.4f, 10f); lineTo(14.3f, 11.2f); lineTo(13.3f, 9.3f); lineTo(9.6f, 11f); lineTo(9.6f, 13f); lineTo(13.3f, 14.7f); lineTo(14.3f, 12.8f); close()
            // The endpoints (15.9,12) and (9.1,12) are 6.8 apart while the radius is 2.9, so the
            // arc is widened to span them. The result is a circle of radius about 3.4 centred at
            // (12.5,12).
            moveTo(15.9f, 12f); arcTo(2.9f, 2.9f, 0f, true, true, 9.1f, 12f); arcTo(2.9f, 2.9f, 0f, true, true, 15.9f, 12f); close()
            // This returns to (8,12) between the two short strokes, so both fan out from the same
            // point.
            moveTo(8f, 12f); lineTo(5.5f, 10.2f); lineTo(8f, 12f); lineTo(5.5f, 13.8f); lineTo(8f, 12f)
        }
        stroke {
            moveTo(5.96f, 4.37f); lineTo(4.02f, 4.37f); lineTo(4.73f, 6.04f); lineTo(6.63f, 5.42f)
            moveTo(8.29f, 7.94f); lineTo(6.98f, 6.85f); lineTo(8.19f, 6.22f)
            moveTo(8.66f, 10.8f); lineTo(6.6f, 11.6f); lineTo(6.6f, 10f)
            moveTo(6.6f, 10f); lineTo(6.6f, 5.8f); lineTo(11.9f, 5.8f); lineTo(11.9f, 16.9f); lineTo(6.6f, 16.9f); lineTo(6.6f, 14.5f)
            moveTo(11.9f, 5.8f); lineTo(13.4f, 5.8f); lineTo(12.4f, 4f); lineTo(11.9f, 5.1f)
            moveTo(12.4f, 4f); lineTo(9.7f, 2.5f); lineTo(10.8f, 4.4f); lineTo(12.6f, 3.9f); close()
            // The endpoints are 3.8 apart, twice the radius 1.9, giving a circle centred at
            // (10.1,11.9).
            moveTo(12f, 11.9f); arcTo(1.9f, 1.9f, 0f, true, true, 8.2f, 11.9f); arcTo(1.9f, 1.9f, 0f, true, true, 12f, 11.9f); close()
        }
    }

    val impostazioniCursori: ImageVector = icon("Impostazioni") {
        stroke {
            moveTo(6f, 17f); lineTo(6f, 9f)
            // Each knob is a radius-2 circle made of two half arcs between points 4 apart; for
            // example, (6,17) to (6,21) gives a knob centred at (6,19).
            moveTo(6f, 17f); arcTo(2f, 2f, 0f, true, true, 6f, 21f); arcTo(2f, 2f, 0f, true, true, 6f, 17f); close()
            moveTo(6f, 9f); arcTo(2f, 2f, 0f, true, true, 6f, 5f); arcTo(2f, 2f, 0f, true, true, 6f, 9f); close()
            moveTo(12f, 11f); lineTo(12f, 21f)
            moveTo(12f, 11f); arcTo(2f, 2f, 0f, true, true, 12f, 7f); arcTo(2f, 2f, 0f, true, true, 12f, 11f); close()
            moveTo(12f, 7f); lineTo(12f, 3f)
            moveTo(18f, 14f); lineTo(18f, 21f)
            moveTo(18f, 14f); arcTo(2f, 2f, 0f, true, true, 18f, 10f); arcTo(2f, 2f, 0f, true, true, 18f, 14f); close()
            moveTo(18f, 10f); lineTo(18f, 3f)
            // These 4-unit ticks are centred on x=6, 12 and 18, at the knob edges y=17, 11 and 14
            // where the tracks meet them.
            moveTo(4f, 17f); lineTo(8f, 17f)
            moveTo(10f, 11f); lineTo(14f, 11f)
            moveTo(16f, 14f); lineTo(20f, 14f)
        }
    }

    val magazzino: ImageVector = icon("Magazzino") {
        stroke {
            // The top face is a rhombus whose corners are at x=3, 12, 21 and y=4.5, 14.5. The
            // sides drop 7 units and meet again at (12,21.5).
            moveTo(3f, 9.5f); lineTo(12f, 4.5f); lineTo(21f, 9.5f); lineTo(12f, 14.5f); close()
            moveTo(3f, 9.5f); lineTo(3f, 16.5f); lineTo(12f, 21.5f); lineTo(21f, 16.5f); lineTo(21f, 9.5f)
            moveTo(12f, 14.5f); lineTo(12f, 21.5f)
            moveTo(7.5f, 12f); lineTo(16.5f, 12f)
        }
    }

    val add: ImageVector = icon("Aggiungi") {
        stroke {
            // This draws a plus with two 14-unit lines crossing at (12,12).
            moveTo(12f, 5f); lineTo(12f, 19f)
            moveTo(5f, 12f); lineTo(19f, 12f)
        }
    }

    val arrowBack: ImageVector = icon("Indietro") {
        stroke {
            moveTo(19f, 12f); lineTo(5f, 12f)
            // The head's two sides meet the shaft at (5,12).
            moveTo(11f, 6f); lineTo(5f, 12f); lineTo(11f, 18f)
        }
    }

    val delete: ImageVector = icon("Elimina") {
        stroke {
            moveTo(4f, 6.5f); lineTo(20f, 6.5f)
            moveTo(9.5f, 6.5f); lineTo(9.5f, 3.5f); lineTo(14.5f, 3.5f); lineTo(14.5f, 6.5f)
            // The can's sides slope from 6 to 7 on the left and from 18 to 17 on the right,
            // between y=6.5 and y=21.
            moveTo(6f, 6.5f); lineTo(7f, 21f); lineTo(17f, 21f); lineTo(18f, 6.5f)
            moveTo(10f, 10.5f); lineTo(10f, 17f)
            moveTo(14f, 10.5f); lineTo(14f, 17f)
        }
    }

    /** Three nodes joined by two lines: (18,5) and (18,19) to (6,12), each a radius-2.5 circle. */
    val share: ImageVector = icon("Condividi") {
        stroke {
            moveTo(18f, 2.5f); arcTo(2.5f, 2.5f, 0f, true, true, 18f, 7.5f); arcTo(2.5f, 2.5f, 0f, true, true, 18f, 2.5f); close()
            moveTo(6f, 9.5f); arcTo(2.5f, 2.5f, 0f, true, true, 6f, 14.5f); arcTo(2.5f, 2.5f, 0f, true, true, 6f, 9.5f); close()
            moveTo(18f, 16.5f); arcTo(2.5f, 2.5f, 0f, true, true, 18f, 21.5f); arcTo(2.5f, 2.5f, 0f, true, true, 18f, 16.5f); close()
            // The connectors end about 2.5 from the centres; for example, (8.2,10.8) is
            // √(2.2²+1.2²) ≈ 2.51 from (6,12), so each line touches a rim instead of entering the
            // circle.
            moveTo(8.2f, 10.8f); lineTo(15.8f, 6.2f)
            moveTo(8.2f, 13.2f); lineTo(15.8f, 17.8f)
        }
    }


    @JvmField val Cruscotto: ImageVector = icon("cruscotto") {
        stroke {
            // This draws four 6x6 squares with a 4-unit gap between them.
            moveTo(4f, 4f); lineTo(10f, 4f); lineTo(10f, 10f); lineTo(4f, 10f); close()
            moveTo(14f, 4f); lineTo(20f, 4f); lineTo(20f, 10f); lineTo(14f, 10f); close()
            moveTo(4f, 14f); lineTo(10f, 14f); lineTo(10f, 20f); lineTo(4f, 20f); close()
            moveTo(14f, 14f); lineTo(20f, 14f); lineTo(20f, 20f); lineTo(14f, 20f); close()
        }
    }

    @JvmField val Oro: ImageVector = icon("oro") {
        stroke {
            moveTo(3f, 16f); lineTo(7f, 8f); lineTo(17f, 8f); lineTo(21f, 16f); close()
            // The inner line drops from the top corners to y=11.2 and forms a second, narrower
            // edge.
            moveTo(7f, 8f); lineTo(9.2f, 11.2f); lineTo(14.8f, 11.2f); lineTo(17f, 8f)
        }
    }

    @JvmField val Vasche: ImageVector = icon("vasche") {
        stroke {
            // Three short vertical strokes sit at x=8, 12 and 16, each starting with its own
            // moveTo.
            moveTo(8f, 3f); lineTo(8f, 8f); moveTo(12f, 3f); lineTo(12f, 8f); moveTo(16f, 3f); lineTo(16f, 8f)
            moveTo(5f, 8f); lineTo(19f, 8f); lineTo(17f, 20f); lineTo(7f, 20f); close()
            moveTo(6.4f, 15f); lineTo(17.6f, 15f)
        }
    }

    @JvmField val Manutenzioni: ImageVector = icon("manutenzioni") {
        stroke {
            moveTo(14.2f, 6.2f); lineTo(17.8f, 6.2f); lineTo(17.8f, 9.8f); lineTo(14.8f, 12.8f); lineTo(11.2f, 9.2f); lineTo(14.2f, 6.2f)
            // The handle starts and ends on the head's points (11.2,9.2) and (14.8,12.8), so the
            // two outlines join.
            moveTo(11.2f, 9.2f); lineTo(5.2f, 15.2f); lineTo(4.2f, 19.8f); lineTo(8.8f, 18.8f); lineTo(14.8f, 12.8f)
        }
    }

    @JvmField val Pvd: ImageVector = icon("pvd") {
        stroke {
            // The endpoints are 15 apart, twice the radius 7.5, so the two arcs make a full circle
            // centred at (12,12).
            moveTo(12f, 4.5f); arcTo(7.5f, 7.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 19.5f); arcTo(7.5f, 7.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 4.5f); close()
            moveTo(12f, 4.5f); lineTo(12f, 2.2f)
            moveTo(9.2f, 2.2f); lineTo(14.8f, 2.2f)
            moveTo(8.5f, 12f); lineTo(15.5f, 12f)
        }
    }

    @JvmField val Clienti: ImageVector = icon("clienti") {
        stroke {
            // There is no close here; the two radius-3.2 half arcs between points 6.4 apart
            // already return to (12,4.5).
            moveTo(12f, 4.5f); arcTo(3.2f, 3.2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 10.9f); arcTo(3.2f, 3.2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 4.5f)
            // The two cubics are mirror images about x=12 (control x 6.2/17.8 and 8.6/15.4) and
            // meet at (12,14).
            moveTo(5.2f, 19.5f); curveTo(6.2f, 15.8f, 8.6f, 14f, 12f, 14f); curveTo(15.4f, 14f, 17.8f, 15.8f, 18.8f, 19.5f)
        }
    }

    @JvmField val Ricette: ImageVector = icon("ricette") {
        stroke {
            moveTo(7f, 3f); lineTo(17f, 3f); lineTo(17f, 21f); lineTo(7f, 21f); close()
            moveTo(10f, 8f); lineTo(14f, 8f)
            moveTo(10f, 12f); lineTo(14f, 12f)
            moveTo(10f, 16f); lineTo(14f, 16f)
        }
    }

    @JvmField val Volumi: ImageVector = icon("volumi") {
        stroke {
            moveTo(8f, 3f); lineTo(8f, 7f); lineTo(5f, 14f); lineTo(5f, 20f); lineTo(19f, 20f); lineTo(19f, 14f); lineTo(16f, 7f); lineTo(16f, 3f); close()
            moveTo(8f, 3f); lineTo(16f, 3f)
            moveTo(6.2f, 16f); lineTo(17.8f, 16f)
        }
    }

    @JvmField val Qualita: ImageVector = icon("qualita") {
        stroke {
            moveTo(12f, 3f); lineTo(19f, 6f); lineTo(19f, 12f)
            // The two cubics mirror each other about x=12 and meet at the shield's point (12,21).
            curveTo(19f, 16f, 15.8f, 19.2f, 12f, 21f)
            curveTo(8.2f, 19.2f, 5f, 16f, 5f, 12f); lineTo(5f, 6f); close()
            // The check mark goes down to (11,14.5) and then up to (15.5,9.5).
            moveTo(8.5f, 12f); lineTo(11f, 14.5f); lineTo(15.5f, 9.5f)
        }
    }

    @JvmField val Report: ImageVector = icon("report") {
        stroke {
            moveTo(4f, 20f); lineTo(20f, 20f)
            moveTo(7f, 20f); lineTo(7f, 12f)
            moveTo(12f, 20f); lineTo(12f, 7f)
            moveTo(17f, 20f); lineTo(17f, 14f)
        }
    }

    @JvmField val Grammatura: ImageVector = icon("grammatura") {
        stroke {
            // This draws a centre post with a base, and a beam from which two V-shaped pans hang,
            // spanning x 5 to 11 and 13 to 19.
            moveTo(12f, 3f); lineTo(12f, 21f)
            moveTo(7f, 21f); lineTo(17f, 21f)
            moveTo(5f, 7f); lineTo(19f, 7f)
            moveTo(5f, 7f); lineTo(8f, 12f); lineTo(11f, 7f)
            moveTo(13f, 7f); lineTo(16f, 12f); lineTo(19f, 7f)
        }
    }

    @JvmField val Aggiunte: ImageVector = icon("aggiunte") {
        stroke {
            // The first cubic's first control point equals its start (12,3), so the side leaves
            // the tip heading toward (7,9). The radius-5 arc across a 10-unit span is a half
            // circle. Going left to right with isPositiveArc false, it bulges down to y=18.
            moveTo(12f, 3f); curveTo(12f, 3f, 7f, 9f, 7f, 13f); arcTo(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 17f, 13f); curveTo(17f, 9f, 12f, 3f, 12f, 3f); close()
            // This open curve sits inside the drop without touching the outline.
            moveTo(9.5f, 14f); curveTo(10.2f, 16f, 11.5f, 17f, 13.2f, 17f)
        }
    }

    @JvmField val Appuntamenti: ImageVector = icon("appuntamenti") {
        stroke {
            moveTo(5f, 5f); lineTo(19f, 5f); lineTo(19f, 20f); lineTo(5f, 20f); close()
            moveTo(5f, 9f); lineTo(19f, 9f)
            moveTo(8f, 3f); lineTo(8f, 6.5f)
            moveTo(16f, 3f); lineTo(16f, 6.5f)
        }
    }

    @JvmField val Note: ImageVector = icon("note") {
        stroke {
            moveTo(6f, 3f); lineTo(14f, 3f); lineTo(18f, 7f); lineTo(18f, 21f); lineTo(6f, 21f); close()
            // The fold line repeats the corner (14,3)-(18,7) that the outline cuts off.
            moveTo(14f, 3f); lineTo(14f, 7f); lineTo(18f, 7f)
            moveTo(9f, 12f); lineTo(15f, 12f)
            moveTo(9f, 16f); lineTo(15f, 16f)
        }
    }

    @JvmField val Foto: ImageVector = icon("foto") {
        stroke {
            // The lens is a radius-3.5 circle centred at (12,14), inside a body with a raised bump
            // between x=8 and x=16.
            moveTo(4f, 8f); lineTo(8f, 8f); lineTo(9.5f, 5.5f); lineTo(14.5f, 5.5f); lineTo(16f, 8f); lineTo(20f, 8f); lineTo(20f, 19f); lineTo(4f, 19f); close()
            moveTo(12f, 10.5f); arcTo(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 17.5f); arcTo(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 10.5f)
        }
    }

    @JvmField val Backup: ImageVector = icon("backup") {
        stroke {
            // These two arcs share the same isPositiveArc but run in opposite directions, so
            // together they close an 8x3 ellipse at y=7.
            moveTo(4f, 7f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 20f, 7f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4f, 7f)
            // Running left to right with isPositiveArc false makes each lower arc bulge downward,
            // so the bands show as stacked rims below the top ellipse.
            moveTo(4f, 7f); lineTo(4f, 12f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = false, 20f, 12f); lineTo(20f, 7f)
            moveTo(4f, 12f); lineTo(4f, 17f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = false, 20f, 17f); lineTo(20f, 12f)
        }
    }

    @JvmField val Impostazioni: ImageVector = icon("impostazioni") {
        stroke {
            // This is a radius-3 circle centred at (12,12), with eight spokes around it at
            // distances 6 to 9 along the axes and diagonals.
            moveTo(12f, 9f); arcTo(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 15f); arcTo(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 9f)
            moveTo(12f, 3f); lineTo(12f, 6f)
            moveTo(12f, 18f); lineTo(12f, 21f)
            moveTo(3f, 12f); lineTo(6f, 12f)
            moveTo(18f, 12f); lineTo(21f, 12f)
            moveTo(5.6f, 5.6f); lineTo(7.8f, 7.8f)
            moveTo(16.2f, 16.2f); lineTo(18.4f, 18.4f)
            moveTo(18.4f, 5.6f); lineTo(16.2f, 7.8f)
            moveTo(7.8f, 16.2f); lineTo(5.6f, 18.4f)
        }
    }

    @JvmField val Produzione: ImageVector = icon("produzione") {
        stroke {
            moveTo(3f, 20f); lineTo(21f, 20f)
            // The two blocks share the edge at x=9 down to the ground line at y=20.
            moveTo(4f, 20f); lineTo(4f, 11f); lineTo(9f, 7f); lineTo(9f, 20f)
            moveTo(9f, 20f); lineTo(9f, 10f); lineTo(20f, 10f); lineTo(20f, 20f)
            moveTo(12f, 14f); lineTo(12f, 17f)
            moveTo(16f, 14f); lineTo(16f, 17f)
        }
    }

    @JvmField val Magazzino: ImageVector = icon("magazzino") {
        stroke {
            // The roof line is open and wider (x 3 to 21) than the walls (x 5 to 19).
            moveTo(3f, 9f); lineTo(12f, 4f); lineTo(21f, 9f)
            moveTo(5f, 10f); lineTo(5f, 20f); lineTo(19f, 20f); lineTo(19f, 10f)
            moveTo(10f, 20f); lineTo(10f, 14f); lineTo(14f, 14f); lineTo(14f, 20f)
        }
    }
}

/**
 * Every icon gets a 24dp default size and a 24x24 viewport, so at default size one path unit
 * equals one dp. draw runs on the builder before build, so all stroke calls must be made inside
 * it.
 */
fun icon(name: String, draw: ImageVector.Builder.() -> Unit): ImageVector =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply(draw).build()

/* ---- Helper: path a solco continuo nero ---- */

fun ImageVector.Builder.stroke(block: PathBuilder.() -> Unit) {
    // Each call adds one path. Fill is null, so closed shapes stay hollow, and the solid black
    // line is 1.6 units wide (1.6dp at 24dp). Round caps and joins soften line ends and corners.
    path(
        fill = null,
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 1.6f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        pathBuilder = block,
    )
}
