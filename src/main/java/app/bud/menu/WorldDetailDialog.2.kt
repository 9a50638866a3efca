package app.bud.menu
