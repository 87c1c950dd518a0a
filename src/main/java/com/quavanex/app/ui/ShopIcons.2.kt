package com.quavanex.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

// Icone a tratto rese come path vettoriali su una griglia 24x24.
object ShopIcons {

    val Cruscotto: ImageVector = icon("cruscotto") {
        stroke {
            // Four 6x6 squares with a 4-unit gap between them. This leaves a 4-unit margin on
            // every side of the 24-unit grid.
            moveTo(4f, 4f); lineTo(10f, 4f); lineTo(10f, 10f); lineTo(4f, 10f); close()
            moveTo(14f, 4f); lineTo(20f, 4f); lineTo(20f, 10f); lineTo(14f, 10f); close()
            moveTo(4f, 14f); lineTo(10f, 14f); lineTo(10f, 20f); lineTo(4f, 20f); close()
            moveTo(14f, 14f); lineTo(20f, 14f); lineTo(20f, 20f); lineTo(14f, 20f); close()
        }
    }

    val Oro: ImageVector = icon("oro") {
        stroke {
            moveTo(3f, 16f); lineTo(7f, 8f); lineTo(17f, 8f); lineTo(21f, 16f); close()
            // This path reuses the trapezoid's top corners, (7, 8) and (17, 8), so the inner facet
            // meets the outline without a gap.
            moveTo(7f, 8f); lineTo(9.2f, 11.2f); lineTo(14.8f, 11.2f); lineTo(17f, 8f)
        }
    }

    val Vasche: ImageVector = icon("vasche") {
        stroke {
            moveTo(8f, 3f); lineTo(8f, 8f); moveTo(12f, 3f); lineTo(12f, 8f); moveTo(16f, 3f); lineTo(16f, 8f)
            moveTo(5f, 8f); lineTo(19f, 8f); lineTo(17f, 20f); lineTo(7f, 20f); close()
            moveTo(6.4f, 15f); lineTo(17.6f, 15f)
        }
    }

    val Manutenzioni: ImageVector = icon("manutenzioni") {
        stroke {
            moveTo(14.2f, 6.2f); lineTo(17.8f, 6.2f); lineTo(17.8f, 9.8f); lineTo(14.8f, 12.8f); lineTo(11.2f, 9.2f); lineTo(14.2f, 6.2f)
            moveTo(11.2f, 9.2f); lineTo(5.2f, 15.2f); lineTo(4.2f, 19.8f); lineTo(8.8f, 18.8f); lineTo(14.8f, 12.8f)
        }
    }

    val Pvd: ImageVector = icon("pvd") {
        stroke {
            // Each circle is drawn as two half arcs because an arc that ends where it starts draws
            // nothing. Radius 7.5 is exactly half the 15-unit span from y 4.5 to 19.5. If the ends
            // move apart, the radius is scaled up to fit and the shape changes.
            moveTo(12f, 4.5f); arcTo(7.5f, 7.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 19.5f); arcTo(7.5f, 7.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 4.5f); close()
            moveTo(12f, 4.5f); lineTo(12f, 2.2f)
            moveTo(9.2f, 2.2f); lineTo(14.8f, 2.2f)
            moveTo(8.5f, 12f); lineTo(15.5f, 12f)
        }
    }

    val Clienti: ImageVector = icon("clienti") {
        stroke {
            // Radius 3.2 matches the 6.4-unit span from y 4.5 to 10.9.
            moveTo(12f, 4.5f); arcTo(3.2f, 3.2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 10.9f); arcTo(3.2f, 3.2f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 4.5f)
            moveTo(5.2f, 19.5f); curveTo(6.2f, 15.8f, 8.6f, 14f, 12f, 14f); curveTo(15.4f, 14f, 17.8f, 15.8f, 18.8f, 19.5f)
        }
    }

    val Ricette: ImageVector = icon("ricette") {
        stroke {
            moveTo(7f, 3f); lineTo(17f, 3f); lineTo(17f, 21f); lineTo(7f, 21f); close()
            moveTo(10f, 8f); lineTo(14f, 8f)
            moveTo(10f, 12f); lineTo(14f, 12f)
            moveTo(10f, 16f); lineTo(14f, 16f)
        }
    }

    val Volumi: ImageVector = icon("volumi") {
        stroke {
            moveTo(8f, 3f); lineTo(8f, 7f); lineTo(5f, 14f); lineTo(5f, 20f); lineTo(19f, 20f); lineTo(19f, 14f); lineTo(16f, 7f); lineTo(16f, 3f); close()
            moveTo(8f, 3f); lineTo(16f, 3f)
            moveTo(6.2f, 16f); lineTo(17.8f, 16f)
        }
    }

    val Qualita: ImageVector = icon("qualita") {
        stroke {
            moveTo(12f, 3f); lineTo(19f, 6f); lineTo(19f, 12f)
            curveTo(19f, 16f, 15.8f, 19.2f, 12f, 21f)
            curveTo(8.2f, 19.2f, 5f, 16f, 5f, 12f); lineTo(5f, 6f); close()
            moveTo(8.5f, 12f); lineTo(11f, 14.5f); lineTo(15.5f, 9.5f)
        }
    }

    val Report: ImageVector = icon("report") {
        stroke {
            moveTo(4f, 20f); lineTo(20f, 20f)
            moveTo(7f, 20f); lineTo(7f, 12f)
            moveTo(12f, 20f); lineTo(12f, 7f)
            moveTo(17f, 20f); lineTo(17f, 14f)
        }
    }

    val Grammatura: ImageVector = icon("grammatura") {
        stroke {
            moveTo(12f, 3f); lineTo(12f, 21f)
            moveTo(7f, 21f); lineTo(17f, 21f)
            moveTo(5f, 7f); lineTo(19f, 7f)
            moveTo(5f, 7f); lineTo(8f, 12f); lineTo(11f, 7f)
            moveTo(13f, 7f); lineTo(16f, 12f); lineTo(19f, 7f)
        }
    }

    val Aggiunte: ImageVector = icon("aggiunte") {
        stroke {
            // Radius 5 is half of the 10-unit span from x 7 to 17, so the arc forms the lower half
            // of the drop.
            moveTo(12f, 3f); curveTo(12f, 3f, 7f, 9f, 7f, 13f); arcTo(5f, 5f, 0f, isMoreThanHalf = false, isPositiveArc = false, 17f, 13f); curveTo(17f, 9f, 12f, 3f, 12f, 3f); close()
            moveTo(9.5f, 14f); curveTo(10.2f, 16f, 11.5f, 17f, 13.2f, 17f)
        }
    }

    val Appuntamenti: ImageVector = icon("appuntamenti") {
        stroke {
            moveTo(5f, 5f); lineTo(19f, 5f); lineTo(19f, 20f); lineTo(5f, 20f); close()
            moveTo(5f, 9f); lineTo(19f, 9f)
            moveTo(8f, 3f); lineTo(8f, 6.5f)
            moveTo(16f, 3f); lineTo(16f, 6.5f)
        }
    }

    val Note: ImageVector = icon("note") {
        stroke {
            moveTo(6f, 3f); lineTo(14f, 3f); lineTo(18f, 7f); lineTo(18f, 21f); lineTo(6f, 21f); close()
            moveTo(14f, 3f); lineTo(14f, 7f); lineTo(18f, 7f)
            moveTo(9f, 12f); lineTo(15f, 12f)
            moveTo(9f, 16f); lineTo(15f, 16f)
        }
    }

    val Foto: ImageVector = icon("foto") {
        stroke {
            moveTo(4f, 8f); lineTo(8f, 8f); lineTo(9.5f, 5.5f); lineTo(14.5f, 5.5f); lineTo(16f, 8f); lineTo(20f, 8f); lineTo(20f, 19f); lineTo(4f, 19f); close()
            // Radius 3.5 is half of the 7-unit span from y 10.5 to 17.5.
            moveTo(12f, 10.5f); arcTo(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 17.5f); arcTo(3.5f, 3.5f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 10.5f)
        }
    }

    val Backup: ImageVector = icon("backup") {
        stroke {
            // These two arcs close the full top ellipse. Radii of 8 by 3 span x 4 to 20, a width
            // of 16.
            moveTo(4f, 7f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 20f, 7f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4f, 7f)
            // isPositiveArc false bends these arcs downward, so each layer shows only its front
            // edge. The side lines stop at the ellipse ends, at y 7, 12 and 17.
            moveTo(4f, 7f); lineTo(4f, 12f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = false, 20f, 12f); lineTo(20f, 7f)
            moveTo(4f, 12f); lineTo(4f, 17f); arcTo(8f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = false, 20f, 17f); lineTo(20f, 12f)
        }
    }

    val Impostazioni: ImageVector = icon("impostazioni") {
        stroke {
            // Radius 3 is half of the 6-unit span from y 9 to 15.
            moveTo(12f, 9f); arcTo(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 15f); arcTo(3f, 3f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 9f)
            moveTo(12f, 3f); lineTo(12f, 6f)
            moveTo(12f, 18f); lineTo(12f, 21f)
            moveTo(3f, 12f); lineTo(6f, 12f)
            moveTo(18f, 12f); lineTo(21f, 12f)
            // The diagonal rays run from about 9.1 to 5.9 units from the centre at (12, 12). This
            // matches the straight rays, which run from 9 to 6.
            moveTo(5.6f, 5.6f); lineTo(7.8f, 7.8f)
            moveTo(16.2f, 16.2f); lineTo(18.4f, 18.4f)
            moveTo(18.4f, 5.6f); lineTo(16.2f, 7.8f)
            moveTo(7.8f, 16.2f); lineTo(5.6f, 18.4f)
        }
    }

    val Produzione: ImageVector = icon("produzione") {
        stroke {
            moveTo(3f, 20f); lineTo(21f, 20f)
            moveTo(4f, 20f); lineTo(4f, 11f); lineTo(9f, 7f); lineTo(9f, 20f)
            moveTo(9f, 20f); lineTo(9f, 10f); lineTo(20f, 10f); lineTo(20f, 20f)
            moveTo(12f, 14f); lineTo(12f, 17f)
            moveTo(16f, 14f); lineTo(16f, 17f)
        }
    }

    val Magazzino: ImageVector = icon("magazzino") {
        stroke {
            moveTo(3f, 9f); lineTo(12f, 4f); lineTo(21f, 9f)
            moveTo(5f, 10f); lineTo(5f, 20f); lineTo(19f, 20f); lineTo(19f, 10f)
            moveTo(10f, 20f); lineTo(10f, 14f); lineTo(14f, 14f); lineTo(14f, 20f)
        }
    }
}
